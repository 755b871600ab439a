package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import java.util.ArrayList;

/**
 * The instrument section; it follows the genre section (postion 4).
 */
public class InstrumentItem extends BaseItem {
	public ArrayList<GenreItem.GenreBean> list=new ArrayList<>();

	public InstrumentItem(){
		// Equality is by postion, so a second InstrumentItem replaces this one, never the genre
		// section.
		postion=POSTION_FIVE;
	}
}
