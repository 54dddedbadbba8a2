/*
 * Keeps named values in separate boards, each a MemoryEntity keyed by board name, with
 * "__Master__" as the default board. save routes a name of the form "board@name" to that board,
 * creating the board on first use, and sends plain names to the master board. The read methods
 * take a board key, where null or empty means master, and return null when the board or name is
 * absent.
 */
package com.albenex.Analytical.Entity;

import java.util.HashMap;

public class MemoryBoard {
	public static String MASTER_MEMORY = "__Master__";
	private HashMap<String, MemoryEntity> memoryBoard;

	public MemoryBoard() {
		memoryBoard = new HashMap<String, MemoryEntity>();

		MemoryEntity me = new MemoryEntity();
		me.add();
		memoryBoard.put(MASTER_MEMORY, me);
	}

	/**
	 * Creates only the given board; the master board is created later, the first time a plain name
	 * is saved.
	 */
	public MemoryBoard(String Key) {
		memoryBoard = new HashMap<String, MemoryEntity>();
		MemoryEntity me = new MemoryEntity();
		me.add();
		memoryBoard.put(Key, me);
	}

	public void save(String name, String value, String type) {
		ValueEntity ve = new ValueEntity();
		ve.setName(name);
		ve.setType(type);
		ve.setValue(value);

		save(name, ve);
	}

	public void save(String name, ValueEntity ve) {
		String boardKey = MASTER_MEMORY;
		String memoryName = name;

		// "form1@age" goes to board "form1" under "age", and "age" goes to the master board. Only
		// the first two parts are used, so "a@b@c" stores "b" in board "a".
		String[] nameSplit = name.split("@");
		if (nameSplit.length > 1) {
			boardKey = nameSplit[0];
			memoryName = nameSplit[1];
		}

		if (!memoryBoard.containsKey(boardKey)) {
			MemoryEntity me = new MemoryEntity();
			// A new board needs an initial map, because a MemoryEntity starts with an empty list.
			me.add();
			memoryBoard.put(boardKey, me);
		}
		
		memoryBoard.get(boardKey).put(memoryName, ve);
	}

	public HashMap<String, ValueEntity> getMemory(String boardKey) {
		if (boardKey == null || boardKey.equals("")) {
			boardKey = MASTER_MEMORY;
		}

		// Returns the board's currently selected map itself, so changes made to it show up in
		// later reads.
		return memoryBoard.containsKey(boardKey) ? memoryBoard.get(boardKey).get() : null;
	}

	public ValueEntity Get(String boardKey, String name) {
		if (boardKey == null || boardKey.equals("")) {
			boardKey = MASTER_MEMORY;
		}

		return memoryBoard.containsKey(boardKey) && memoryBoard.get(boardKey).containsKey(name)
				? memoryBoard.get(boardKey).get(name) : null;
	}

	/**
	 * Changes which map of the board later reads and writes use.
	 */
	public void setMemoryIndex(String boardKey, int index) {
		memoryBoard.get(boardKey).selectIndex(index);
	}

	public HashMap<String, ValueEntity> getMemory() {
		return getMemory(MASTER_MEMORY);
	}

	public ValueEntity get(String name) {
		return Get(MASTER_MEMORY, name);
	}

	public boolean containsKey(String boardKey) {
		return memoryBoard.containsKey(boardKey);
	}
}
