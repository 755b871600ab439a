/*
 * A list row holding entries of drawable resource id plus title, sorted into place by its fixed
 * POSTION_FOUR value.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import basic.bean.BaseBean;

import java.util.ArrayList;

public class GenreItem extends BaseItem {
	public ArrayList<GenreBean> list=new ArrayList<>();
	public static class GenreBean extends BaseBean{
		public int resource;
		public String title;
	}

	public GenreItem(){
		postion=POSTION_FOUR;
	}
}
