/*
 * Creates rowCount effect sprites at random positions and keeps them in items, storing a
 * RandomUtil.randomInRange(10, 20) value in column 1 of each row of grid.
 */
package com.bf.cardhint;

import com.a.wraptext.RandomUtil;

import java.util.ArrayList;

public final class Board {

	private ArrayList items;

	private int grid[][];

	private int rowCount = 10;

	public Board() {

		this.items = new ArrayList();

		this.grid = new int[rowCount][2];
	}

	public final void populate() {

		for (int i = 0; i < rowCount; i++) {
			Sprite child = new Sprite();
			child.effectId = 2;

			child.setDirection(RandomUtil.randomIndex(2));
			child.x = RandomUtil.randomInRange(10, 800 - 10);
			child.y = RandomUtil.randomInRange(-30, 0);

			grid[i][1] = RandomUtil.randomInRange(10, 20);

			this.items.add(child);
		}

	}

}
