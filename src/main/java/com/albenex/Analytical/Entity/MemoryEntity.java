/*
 * Holds a list of value maps for one board, and selectIndex chooses which map put, get and
 * containsKey act on. The list starts empty, so add must be called before any access; MemoryBoard
 * does this whenever it creates a board.
 */
package com.albenex.Analytical.Entity;

import java.util.ArrayList;
import java.util.HashMap;

public class MemoryEntity {
	private int selectIndex = 0;
	private ArrayList<HashMap<String, ValueEntity>> memoryList;

	public MemoryEntity() {
		memoryList = new ArrayList<HashMap<String, ValueEntity>>();
	}

	public void put(String Key, ValueEntity ve) {
		memoryList.get(selectIndex).put(Key, ve);
	}

	public ValueEntity get(String Key) {
		return memoryList.get(selectIndex).get(Key);
	}

	public boolean containsKey(String Key) {
		return memoryList.get(selectIndex).containsKey(Key);
	}

	/**
	 * Appends a new map but does not select it, so selectIndex must be changed before the new map
	 * is used.
	 */
	public HashMap<String, ValueEntity> add() {
		HashMap<String, ValueEntity> hm = new HashMap<String, ValueEntity>();
		memoryList.add(hm);
		return hm;
	}

	public void delete() {

	}

	public HashMap<String, ValueEntity> get() {
		return memoryList.get(selectIndex);
	}

	public void selectIndex(int index) {
		// Negative indexes are ignored, and the previous selection stays.
		if (index >= 0) {
			this.selectIndex = index;
		}
	}
}
