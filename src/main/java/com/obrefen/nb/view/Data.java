/*
 * Builds a one-element list of sample Model entries with id 0, a drawable and fixed Chinese
 * display strings.
 */
package com.obrefen.nb.view;

import com.obrefen.app.R;

import java.util.ArrayList;
import java.util.List;

public class Data {
	public static List<Model> getData() {
		List<Model> list = new ArrayList<Model>();

		list.add(new Model(
				0,
				R.drawable.back,
				"隔壁王老二",
				"刚刚",
				"梦创俱乐部",
				"我是标题党",
				"如果一本书就改变了你的人生观，只能说明你读的书太少了；如果一张碟就改变了你的价值观，只能说明你没有价值观。"));
		return list;
	}
}
