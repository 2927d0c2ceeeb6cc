package com.lorvaria.pvz2;

/**
 * Article list of one category, the typeid extra (特殊关卡等单一分类).
 */
public class FubenPage extends SYZLListPage {
}
