/*
 * Fills SoundManager's soundIds map on a background thread with every sound except B17, which init
 * has already loaded. Each step loads one raw resource into the shared SoundPool, using the
 * activity as context, and stores the returned sample ID under the matching SoundIds code, so the
 * map grows while the game runs. SoundManager.init creates the pool and the map first, then
 * constructs and starts this thread; run reads both through the manager reference, so they must
 * exist before start is called.
 */
package com.bf.sound;

import com.bf.nsddz.GameMainActivity;
import com.bf.nsddz.R;

/**
 * A new loader is made and started on each init call that finds the state idle. Its work is in
 * run, which must be reached through start to stay off the caller's thread; no result is reported
 * back, and completion shows only as the map reaching its full size.
 */
public final class SoundLoader extends Thread
{
	/**
	 * The manager whose soundPool and soundIds run writes into; both fields are read again at each
	 * step rather than captured once, so each step uses whatever the manager holds at that moment.
	 */
	final SoundManager	manager;
	
	/**
	 * Only stores the manager; nothing is loaded until start is called.
	 */
	public SoundLoader(final SoundManager manager)
	{
		this.manager = manager;
	}
	
	/**
	 * Issues 119 load calls in a fixed order, A through H, grouped as in SoundIds. SoundPool.load
	 * returns a sample ID right away and decodes the file asynchronously, so each put finishes
	 * quickly but the sample may not be ready to play when its key appears. Keys are autoboxed
	 * ints and values autoboxed sample IDs, which matches the (Integer) casts in SoundManager.
	 */
	@Override
	public final void run()
	{
		// 在后台线程加载其余声音
		this.manager.soundIds.put(SoundIds.SOUND_A0, manager.soundPool.load(GameMainActivity.instance, R.raw.a0, 1));
		// Every line has the same shape, put(code, load(context, R.raw.name, 1)), with constant
		// and resource sharing a name: SOUND_A1 (0x01) is paired with R.raw.a1. A mismatched pair
		// would play the wrong file for that code without any error, and until a code is put,
		// playSound for it gets null from the map and the unboxing of that null throws.
		this.manager.soundIds.put(SoundIds.SOUND_A1, manager.soundPool.load(GameMainActivity.instance, R.raw.a1, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A2, manager.soundPool.load(GameMainActivity.instance, R.raw.a2, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A3, manager.soundPool.load(GameMainActivity.instance, R.raw.a3, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A4, manager.soundPool.load(GameMainActivity.instance, R.raw.a4, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A5, manager.soundPool.load(GameMainActivity.instance, R.raw.a5, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A6, manager.soundPool.load(GameMainActivity.instance, R.raw.a6, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A7, manager.soundPool.load(GameMainActivity.instance, R.raw.a7, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A8, manager.soundPool.load(GameMainActivity.instance, R.raw.a8, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A9, manager.soundPool.load(GameMainActivity.instance, R.raw.a9, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A10, manager.soundPool.load(GameMainActivity.instance, R.raw.a10, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A11, manager.soundPool.load(GameMainActivity.instance, R.raw.a11, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A12, manager.soundPool.load(GameMainActivity.instance, R.raw.a12, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A13, manager.soundPool.load(GameMainActivity.instance, R.raw.a13, 1));
		this.manager.soundIds.put(SoundIds.SOUND_A14, manager.soundPool.load(GameMainActivity.instance, R.raw.a14, 1));
		// A15 (0x0F) closes the A group, so all sixteen A codes, 0x00 to 0x0F, are keyed once this
		// line returns.
		this.manager.soundIds.put(SoundIds.SOUND_A15, manager.soundPool.load(GameMainActivity.instance, R.raw.a15, 1));
		
		// The B group follows the same order as its constants, B0 (0x10) first.
		this.manager.soundIds.put(SoundIds.SOUND_B0, manager.soundPool.load(GameMainActivity.instance, R.raw.b0, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B1, manager.soundPool.load(GameMainActivity.instance, R.raw.b1, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B2, manager.soundPool.load(GameMainActivity.instance, R.raw.b2, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B3, manager.soundPool.load(GameMainActivity.instance, R.raw.b3, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B4, manager.soundPool.load(GameMainActivity.instance, R.raw.b4, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B5, manager.soundPool.load(GameMainActivity.instance, R.raw.b5, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B6, manager.soundPool.load(GameMainActivity.instance, R.raw.b6, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B7, manager.soundPool.load(GameMainActivity.instance, R.raw.b7, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B8, manager.soundPool.load(GameMainActivity.instance, R.raw.b8, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B9, manager.soundPool.load(GameMainActivity.instance, R.raw.b9, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B10, manager.soundPool.load(GameMainActivity.instance, R.raw.b10, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B11, manager.soundPool.load(GameMainActivity.instance, R.raw.b11, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B12, manager.soundPool.load(GameMainActivity.instance, R.raw.b12, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B13, manager.soundPool.load(GameMainActivity.instance, R.raw.b13, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B14, manager.soundPool.load(GameMainActivity.instance, R.raw.b14, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B15, manager.soundPool.load(GameMainActivity.instance, R.raw.b15, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B16, manager.soundPool.load(GameMainActivity.instance, R.raw.b16, 1));
		// B16 (0x20) is followed directly by B18 (0x22): B17 (0x21) is left out here because
		// SoundManager.init puts it before this thread starts, so it is the only sound already
		// keyed when init returns.
		this.manager.soundIds.put(SoundIds.SOUND_B18, manager.soundPool.load(GameMainActivity.instance, R.raw.b18, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B19, manager.soundPool.load(GameMainActivity.instance, R.raw.b19, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B20, manager.soundPool.load(GameMainActivity.instance, R.raw.b20, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B21, manager.soundPool.load(GameMainActivity.instance, R.raw.b21, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B22, manager.soundPool.load(GameMainActivity.instance, R.raw.b22, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B23, manager.soundPool.load(GameMainActivity.instance, R.raw.b23, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B24, manager.soundPool.load(GameMainActivity.instance, R.raw.b24, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B25, manager.soundPool.load(GameMainActivity.instance, R.raw.b25, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B26, manager.soundPool.load(GameMainActivity.instance, R.raw.b26, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B27, manager.soundPool.load(GameMainActivity.instance, R.raw.b27, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B28, manager.soundPool.load(GameMainActivity.instance, R.raw.b28, 1));
		this.manager.soundIds.put(SoundIds.SOUND_B29, manager.soundPool.load(GameMainActivity.instance, R.raw.b29, 1));
		// B30 (0x2E) ends the group; 30 B entries are put here, one fewer than the 31 B codes.
		this.manager.soundIds.put(SoundIds.SOUND_B30, manager.soundPool.load(GameMainActivity.instance, R.raw.b30, 1));
		
		// Q codes start at Q1, not Q0, so SOUND_Q1 takes 0x2F, the value right after SOUND_B30.
		this.manager.soundIds.put(SoundIds.SOUND_Q1, manager.soundPool.load(GameMainActivity.instance, R.raw.q1, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q2, manager.soundPool.load(GameMainActivity.instance, R.raw.q2, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q3, manager.soundPool.load(GameMainActivity.instance, R.raw.q3, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q4, manager.soundPool.load(GameMainActivity.instance, R.raw.q4, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q5, manager.soundPool.load(GameMainActivity.instance, R.raw.q5, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q6, manager.soundPool.load(GameMainActivity.instance, R.raw.q6, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q7, manager.soundPool.load(GameMainActivity.instance, R.raw.q7, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q8, manager.soundPool.load(GameMainActivity.instance, R.raw.q8, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q9, manager.soundPool.load(GameMainActivity.instance, R.raw.q9, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q10, manager.soundPool.load(GameMainActivity.instance, R.raw.q10, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q11, manager.soundPool.load(GameMainActivity.instance, R.raw.q11, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q12, manager.soundPool.load(GameMainActivity.instance, R.raw.q12, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q13, manager.soundPool.load(GameMainActivity.instance, R.raw.q13, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q14, manager.soundPool.load(GameMainActivity.instance, R.raw.q14, 1));
		this.manager.soundIds.put(SoundIds.SOUND_Q15, manager.soundPool.load(GameMainActivity.instance, R.raw.q15, 1));
		
		// W1 (0x3E) to W15 (0x4C): fifteen entries, none skipped.
		this.manager.soundIds.put(SoundIds.SOUND_W1, manager.soundPool.load(GameMainActivity.instance, R.raw.w1, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W2, manager.soundPool.load(GameMainActivity.instance, R.raw.w2, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W3, manager.soundPool.load(GameMainActivity.instance, R.raw.w3, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W4, manager.soundPool.load(GameMainActivity.instance, R.raw.w4, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W5, manager.soundPool.load(GameMainActivity.instance, R.raw.w5, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W6, manager.soundPool.load(GameMainActivity.instance, R.raw.w6, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W7, manager.soundPool.load(GameMainActivity.instance, R.raw.w7, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W8, manager.soundPool.load(GameMainActivity.instance, R.raw.w8, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W9, manager.soundPool.load(GameMainActivity.instance, R.raw.w9, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W10, manager.soundPool.load(GameMainActivity.instance, R.raw.w10, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W11, manager.soundPool.load(GameMainActivity.instance, R.raw.w11, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W12, manager.soundPool.load(GameMainActivity.instance, R.raw.w12, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W13, manager.soundPool.load(GameMainActivity.instance, R.raw.w13, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W14, manager.soundPool.load(GameMainActivity.instance, R.raw.w14, 1));
		this.manager.soundIds.put(SoundIds.SOUND_W15, manager.soundPool.load(GameMainActivity.instance, R.raw.w15, 1));
		
		// E1 (0x4D) to E15 (0x5B): fifteen entries, none skipped.
		this.manager.soundIds.put(SoundIds.SOUND_E1, manager.soundPool.load(GameMainActivity.instance, R.raw.e1, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E2, manager.soundPool.load(GameMainActivity.instance, R.raw.e2, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E3, manager.soundPool.load(GameMainActivity.instance, R.raw.e3, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E4, manager.soundPool.load(GameMainActivity.instance, R.raw.e4, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E5, manager.soundPool.load(GameMainActivity.instance, R.raw.e5, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E6, manager.soundPool.load(GameMainActivity.instance, R.raw.e6, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E7, manager.soundPool.load(GameMainActivity.instance, R.raw.e7, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E8, manager.soundPool.load(GameMainActivity.instance, R.raw.e8, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E9, manager.soundPool.load(GameMainActivity.instance, R.raw.e9, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E10, manager.soundPool.load(GameMainActivity.instance, R.raw.e10, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E11, manager.soundPool.load(GameMainActivity.instance, R.raw.e11, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E12, manager.soundPool.load(GameMainActivity.instance, R.raw.e12, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E13, manager.soundPool.load(GameMainActivity.instance, R.raw.e13, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E14, manager.soundPool.load(GameMainActivity.instance, R.raw.e14, 1));
		this.manager.soundIds.put(SoundIds.SOUND_E15, manager.soundPool.load(GameMainActivity.instance, R.raw.e15, 1));
		
		// D is the second largest group, D1 (0x5C) to D26 (0x75), twenty-six entries in order.
		this.manager.soundIds.put(SoundIds.SOUND_D1, manager.soundPool.load(GameMainActivity.instance, R.raw.d1, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D2, manager.soundPool.load(GameMainActivity.instance, R.raw.d2, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D3, manager.soundPool.load(GameMainActivity.instance, R.raw.d3, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D4, manager.soundPool.load(GameMainActivity.instance, R.raw.d4, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D5, manager.soundPool.load(GameMainActivity.instance, R.raw.d5, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D6, manager.soundPool.load(GameMainActivity.instance, R.raw.d6, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D7, manager.soundPool.load(GameMainActivity.instance, R.raw.d7, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D8, manager.soundPool.load(GameMainActivity.instance, R.raw.d8, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D9, manager.soundPool.load(GameMainActivity.instance, R.raw.d9, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D10, manager.soundPool.load(GameMainActivity.instance, R.raw.d10, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D11, manager.soundPool.load(GameMainActivity.instance, R.raw.d11, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D12, manager.soundPool.load(GameMainActivity.instance, R.raw.d12, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D13, manager.soundPool.load(GameMainActivity.instance, R.raw.d13, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D14, manager.soundPool.load(GameMainActivity.instance, R.raw.d14, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D15, manager.soundPool.load(GameMainActivity.instance, R.raw.d15, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D16, manager.soundPool.load(GameMainActivity.instance, R.raw.d16, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D17, manager.soundPool.load(GameMainActivity.instance, R.raw.d17, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D18, manager.soundPool.load(GameMainActivity.instance, R.raw.d18, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D19, manager.soundPool.load(GameMainActivity.instance, R.raw.d19, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D20, manager.soundPool.load(GameMainActivity.instance, R.raw.d20, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D21, manager.soundPool.load(GameMainActivity.instance, R.raw.d21, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D22, manager.soundPool.load(GameMainActivity.instance, R.raw.d22, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D23, manager.soundPool.load(GameMainActivity.instance, R.raw.d23, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D24, manager.soundPool.load(GameMainActivity.instance, R.raw.d24, 1));
		this.manager.soundIds.put(SoundIds.SOUND_D25, manager.soundPool.load(GameMainActivity.instance, R.raw.d25, 1));
		// D26 puts key 0x75, leaving only the two H codes.
		this.manager.soundIds.put(SoundIds.SOUND_D26, manager.soundPool.load(GameMainActivity.instance, R.raw.d26, 1));
		
		// H starts at 0 like A and B, so SOUND_H0 is 0x76 and SOUND_H1 below is 0x77, the highest
		// code.
		this.manager.soundIds.put(SoundIds.SOUND_H0, manager.soundPool.load(GameMainActivity.instance, R.raw.h0, 1));
		// Last put; once it returns the map holds all 120 codes, the 119 from this method plus B17
		// from init, and then run returns and the thread ends.
		this.manager.soundIds.put(SoundIds.SOUND_H1, manager.soundPool.load(GameMainActivity.instance, R.raw.h1, 1));
	}
}
