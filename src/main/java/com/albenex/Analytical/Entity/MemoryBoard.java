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

		String[] nameSplit = name.split("@");
		if (nameSplit.length > 1) {
			boardKey = nameSplit[0];
			memoryName = nameSplit[1];
		}

		if (!memoryBoard.containsKey(boardKey)) {
			MemoryEntity me = new MemoryEntity();
			me.add();
			memoryBoard.put(boardKey, me);
		}
		
		memoryBoard.get(boardKey).put(memoryName, ve);
	}

	public HashMap<String, ValueEntity> getMemory(String borderKey) {
		if (borderKey == null || borderKey.equals("")) {
			borderKey = MASTER_MEMORY;
		}

		return memoryBoard.containsKey(borderKey) ? memoryBoard.get(borderKey).get() : null;
	}

	public ValueEntity Get(String borderKey, String name) {
		if (borderKey == null || borderKey.equals("")) {
			borderKey = MASTER_MEMORY;
		}

		return memoryBoard.containsKey(borderKey) && memoryBoard.get(borderKey).containsKey(name)
				? memoryBoard.get(borderKey).get(name) : null;
	}

	public void setMemoryIndex(String borderKey, int index) {
		memoryBoard.get(borderKey).selectIndex(index);
	}

	public HashMap<String, ValueEntity> getMemory() {
		return getMemory(MASTER_MEMORY);
	}

	public ValueEntity get(String name) {
		return Get(MASTER_MEMORY, name);
	}

	public boolean containsKey(String borderKey) {
		return memoryBoard.containsKey(borderKey);
	}
}
