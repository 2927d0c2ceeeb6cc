package com.lorvaria.pvz2;

/**
 * Article list of one category, the typeid extra (快速回答等单一分类).
 */
public class NewsRaidersPage extends SYZLListPage {
}
