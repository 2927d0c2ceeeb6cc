/*
 * Search screen built on SYZLListPage. It shows the search bar, sends a trimmed, non-empty keyword
 * from the box as a fresh page-1 query, and takes the query field name from the intent's type
 * extra. It loads at start only when no_key_word is 1.
 */
package com.lorvaria.pvz2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvaria.util.UIHelper;

/**
 * 搜索：在 typeid 分类中按标题关键字搜索；no_key_word 为 1 时先列出最新文章
 */
public class SearchPage extends SYZLListPage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
		tvEmpty.setText("没有找到相关文章");
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String word = ((EditText) findViewById(R.id.et_keyword)).getText().toString().trim();
				// Blank or all-space input only shows a hint and sends nothing.
				if (word.length() == 0) {
					UIHelper.ToastMessage(SearchPage.this, "请输入搜索关键字");
					return;
				}
				keyword = word;
				load(1);
			}
		});
	}

	@Override
	protected String getPageTitle() {
		return "搜索";
	}

	@Override
	protected String getTypeField() {
		return getIntent().getStringExtra("type");
	}

	@Override
	protected boolean loadsOnStart() {
		return getIntent().getIntExtra("no_key_word", 0) == 1;
	}
}
