/*
 * Finds groups of cards in a hand that can answer the cards in play, chooses and marks cards for
 * computer seats, and decides whether one play beats another. searchHints and findHints share one
 * path: HandChecker gives the play a pattern code, matching groups are collected as int[] arrays
 * of hand positions, and selectGroup marks one group and writes its suit and value into GameState.
 * Each search keeps copies of its last hand and play, and a later call with equal values steps
 * back through the stored list instead of searching again. playCard either answers the pending
 * cards through the shared INSTANCE's searchHints or, with nothing pending, marks a triple, pair
 * or single to lead, then hands over to the game screen's playColumn and nextFrame. canBeat
 * compares two plays by pattern code, size and the value of their first cards.
 */
package com.bf.cardhint;

import com.bf.data.GameData;
import com.bf.data.LevelTables;
import com.bf.config.GameState;
import com.bf.nsddz.GameMainActivity;
import com.bf.sound.SoundManager;
import com.a.wraptext.RandomUtil;

import java.util.Vector;

/**
 * Holds two independent hint searches, one driven by playCard and one exposed as findHints, plus
 * the move check canBeat. Every scratch Vector is a field reused from call to call, so calls on
 * one instance must not overlap; each method clears the fields it uses before filling them.
 */
public final class CardHintEngine
{	
	/**
	 * Shared engine that playCard searches through; the constructor overwrites it, so it always
	 * refers to the most recently built engine, including the one this initializer builds.
	 */
	public static CardHintEngine INSTANCE = new CardHintEngine();

	/**
	 * Hint list for findHints: each element is an int[] of positions in the hand, kept in the
	 * order the search found them.
	 */
	private Vector buttonHints;
	/**
	 * Hint list for searchHints, with the same layout as buttonHints.
	 */
	private Vector botHints;
	/**
	 * Copy of the hand from the last searchHints call that rebuilt its list; sameValues compares a
	 * new hand with it to choose between cycling and searching again.
	 */
	private Vector botCachedHand;
	/**
	 * Copy of the play from that same searchHints call; it also serves as the reference whose
	 * first card every candidate must beat.
	 */
	private Vector botCachedPlay;
	/**
	 * Copy of the hand from the last findHints call that rebuilt its list.
	 */
	private Vector buttonCachedHand;
	/**
	 * Copy of the play from that findHints call; candidates are compared with its first card.
	 */
	private Vector buttonCachedPlay;
	/**
	 * Scratch copy sorted inside sameValues, so the caller's Vector keeps its own order.
	 */
	private Vector sortedFirst;
	private Vector sortedSecond;
	/**
	 * Scratch copy used by markSelection.
	 */
	private Vector cardsCopy;
	
	/**
	 * Copy of the cards to beat, filled by canBeat before their pattern is detected.
	 */
	private Vector lastPlay;
	/**
	 * Position in botHints of the hint marked last; each repeated call moves it down by one and it
	 * wraps to the end below 0.
	 */
	private int botHintIndex;
	/**
	 * Position in buttonHints of the hint marked last, moved the same way by findHints.
	 */
	private int buttonHintIndex;
	/**
	 * Bound given to RandomUtil.randomIndex for each lead try in playCard.
	 */
	private int randomRange;
	
	/**
	 * Values for playCard's playMode. They are final and set from constants, so the switch can use
	 * them as case labels.
	 */
	public final int MODE_LANDLORD = 0;
	public final int MODE_FARMER_BEFORE_LANDLORD = 1;
	public final int MODE_FARMER_AFTER_LANDLORD = 2;
	
	/**
	 * Creates every Vector empty, starts both hint cursors at 0 and registers this engine as
	 * INSTANCE, replacing any earlier one.
	 */
	public CardHintEngine()
	{
		this.randomRange = 2;
		this.lastPlay = new Vector();
		this.buttonCachedHand = new Vector();
		this.buttonCachedPlay = new Vector();
		this.sortedFirst = new Vector();
		this.sortedSecond = new Vector();
		this.buttonHints = new Vector();
		this.botCachedHand = new Vector();
		this.botCachedPlay = new Vector();
		this.botHints = new Vector();
		this.cardsCopy = new Vector();
		
		INSTANCE = this;
	}
	
	// Marks only the cards of the hint at the given index.
	private static void selectGroup(int index, Vector hand, Vector hints)
	{
		// An index at or past the end of hints leaves every mark and both GameState fields
		// untouched.
		if(hints.size() > index)
		{
			// All marks are cleared first so that only the chosen group is marked afterwards.
			for(int i = 0; i < hand.size(); i++)
			{
				((TileView)hand.elementAt(i)).setMarked(false);
			}
			
			// The entries are positions in hand as it was when the hint was built.
			int[] indexes = (int[])hints.elementAt(index);
			
			for(int i = 0; i < indexes.length; i++)
			{
				((TileView)hand.elementAt(indexes[i])).setMarked(true);
				// The last card of the group decides the stored suit and value. Suits 4 and 5
				// store a value of 0.
				GameState.playSuit = ((TileView)hand.elementAt(indexes[i])).suit;
				GameState.playValue = ((TileView)hand.elementAt(indexes[i])).value;
				if((GameState.playSuit == 4 || (GameState.playSuit == 5)))
				{
					GameState.playValue = 0;
				}
			}
		}
	}
	
	// True when no card on the table has a value above 7.
	private static boolean noHighCards()
	{
		boolean no = false;
		int i = 0;
	    
	    // An empty pending Vector skips the scan and reaches the return true at the end.
	    if(GameMainActivity.instance.gameScreen.pending.size() > 0)
	    {
	    	while(true)
		{
        	if(i < GameMainActivity.instance.gameScreen.pending.size())
        	{
				// The first card above 7 ends the loop, and control falls to the return false
				// after it.
				if(((TileView)GameMainActivity.instance.gameScreen.pending.elementAt(i)).value > 7)
				{
					break;
				}
				else
				{
					i++;
					continue;
				}
			}
			else
			{
				// Reached only after every card was checked, so all values are 7 or less.
				no = true;
			}
			
			return no;
		}

	    	return false;
	    }

	    return true;
	}
	
	// Called again with the same hand and play, it cycles through the hints found before.
	private boolean searchHints(Vector hand, Vector play)
	{
		int c = 0;
		boolean found = false;
		
		// An empty hand or play returns false without touching the cache, so the next call still
		// compares against the older copies.
		if((hand.size() != 0) && (play.size() != 0))
		{
			// Equality is by sorted values only, so a hand holding the same values in another
			// order still cycles instead of rebuilding.
			if(sameValues(hand, botCachedHand) && sameValues(play, botCachedPlay))
			{
				// A cached search that found nothing returns false at once rather than searching
				// again.
				if(botHints.size() != 0)
				{
					botHintIndex--;
				}
				else
				{
					return found;
				}
				
				// Cycling runs downward and wraps: with three hints the rebuild shows index 2, and
				// the following calls show 1, 0, 2, 1.
				if(botHintIndex < 0)
				{
					botHintIndex = botHints.size() - 1;
				}
				
				// selectGroup marks the group and writes its suit and value into GameState.
				selectGroup(botHintIndex, hand, botHints);
				found = true;
				return found;
			}
			else
			{
				// A new hand or play resets the cache. The cached hand and play are copies, so later
				// changes to the caller's Vectors do not alter the key.
				botHintIndex = 0;
				botHints.removeAllElements();
				botCachedHand.removeAllElements();
				
				for(int i = 0; i < hand.size(); i++)
				{
					botCachedHand.addElement(hand.elementAt(i));
				}
				
				botCachedPlay.removeAllElements();
				
				for(int i = 0; i < play.size(); i++)
				{
					botCachedPlay.addElement(play.elementAt(i));
				}
				
				// Pattern codes come from HandChecker. Each switch below handles only the codes it
				// lists, so a code with no case adds nothing and the method returns false.
				int playPattern = HandChecker.instance.detectPattern(botCachedPlay);
				
				// Number of cards in the play; most pattern cases size their hint arrays to it.
				int size = botCachedPlay.size();
				Vector window = null;
				
				
				int[] indexes = null;
				int n = 0;
				int pattern = 0;
				switch(playPattern)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
						// Values 14 then 13 at positions 0 and 1 are offered against every listed
						// code. new int[2] starts as {0, 0}, so setting element 1 gives {0, 1}.
						if((hand.size() >= 2) && (((TileView)hand.elementAt(0)).value == 14) && (((TileView)hand.elementAt(1)).value == 13))
						{
							int[] newarr = new int[2];
							newarr[1] = 1;
							botHints.addElement(newarr);
						}
						break;
				}
				
				switch(playPattern)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 12:
						// Any four equal adjacent values answer these codes whatever their value.
						// Code 10 is left out here because its own case below also requires a
						// higher value.
						if(hand.size() >= 4)
						{
							// The bound hand.size() - 4 keeps i + 3 inside the hand.
							for(int i = 0; i <= hand.size() - 4; i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value == (((TileView)hand.elementAt(i + 2)).value)) && (((TileView)hand.elementAt(i)).value == (((TileView)hand.elementAt(i + 3)).value)))
								{
									int[] newarr = new int[]{
											i,
											i + 1,
											i + 2,
											i + 3
									};
									
									botHints.addElement(newarr);
								}
							}
						}
				}
				
				// Pattern-specific hints are added after the fixed groups above, and the rebuild
				// marks the last entry first, so these are shown before those groups.
				switch(playPattern)
				{
					case 0:
						// Every card above the play's first value becomes its own hint, equal
						// cards included, so two cards of one value give two hints.
						for(int i = 0; i < hand.size(); i++)
						{
							if(((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value)
							{
								int[] newarr = new int[size];
								newarr[0] = i;
								
								botHints.addElement(newarr);
							}
						}
					break;
					
					case 1:
						if(hand.size() >= size)
						{
							// Pairs may overlap: three equal cards at 4, 5 and 6 give the hints
							// {4, 5} and {5, 6}.
							for(int i = 0; i < hand.size() - 1; i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value))
								{
									int[] newarr = new int[size];
									newarr[0] = i;
									newarr[1] = i + 1;
									botHints.addElement(newarr);
								}
							}
						}
					break;
					
					case 2:
						if(hand.size() >= size)
						{
							// Three adjacent equal values above the play's first value. Four equal
							// cards yield two overlapping triples.
							for(int i = 0; i < hand.size() - 2; i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i + 1)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value))
								{
									int[] newarr = new int[size];
									newarr[0] = i;
									newarr[1] = i + 1;
									newarr[2] = i + 2;
									
									botHints.addElement(newarr);
								}
							}
						}
					break;
					
					case 3:
						if(hand.size() >= size)
						{
							// A triple is kept only if a separate single card can be added as
							// element 3.
							for(int i = 0; i < hand.size() - 2; i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i + 1)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value))
								{
									int[] newarr = new int[size];
									newarr[0] = i;
									newarr[1] = i + 1;
									newarr[2] = i + 2;
									
									c = 0;
									
									// The extra card is the highest-index card whose neighbours
									// both hold other values, so it never comes from a pair or
									// from the triple. Example: values [9,9,9,6,5,5] give d = 5
									// and d = 4 skipped, then position 3.
									for(int d = hand.size() - 1; d >= 0; d--)
									{
										// Position 0 has no left neighbour and the last position
										// has no right one, so each end is compared with its
										// single neighbour only.
										if(d == 0)
										{
											if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
											{
												continue;
											}
											else
											{
												newarr[3] = d;
												c = 1;
												break;
											}
										}
										else if(d == hand.size() - 1)
										{
											if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d - 1)).value)
											{
												continue;
											}
											else
											{
												newarr[3] = d;
												c = 1;
												break;
											}
										}
										else
										{
											if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
											{
												continue;
											}
											else if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d - 1)).value)
											{
												continue;
											}
											else
											{
												newarr[3] = d;
												c = 1;
												break;
											}
										}
									}
									
									// c is 1 only when a lone card was found; otherwise the triple
									// is dropped.
									if(c != 0)
									{
										botHints.addElement(newarr);
									}
								}
							}
						}
					break;
					
					case 4:
						if(hand.size() >= size)
						{
							// A triple is kept only if an adjacent equal pair outside it fills
							// elements 3 and 4.
							for(int i = 0; i < hand.size() - 2; i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i + 1)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value))
								{
									int[] newarr = new int[size];
									newarr[0] = i;
									newarr[1] = i + 1;
									newarr[2] = i + 2;
									
									c = 0;
									
									// Pairs are scanned from size - 2 down, and the first whose
									// two positions are both outside the triple is taken; it may
									// be part of a larger group. Example: values [9,9,9,7,7,7]
									// with the triple at 0 to 2 give d = 4 and the hint
									// {0,1,2,4,5}.
									for(int d = hand.size() - 2; d >= 0; d--)
									{
										if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
										{
											boolean outsideTriple = true;
											
											for(int d2 = 0; d2 < 3; d2++)
											{
												if(newarr[d2] == d || newarr[d2] == d + 1)
												{
													outsideTriple = false;
												}
											}
											
											if(outsideTriple)
											{
												newarr[3] = d;
												newarr[4] = d + 1;
												
												c = 1;
												break;
											}
										}
									}
									
									if(c != 0)
									{
										botHints.addElement(newarr);
									}
								}
							}
						}
					break;
					
					case 5:
						if(hand.size() >= size)
						{
							// The window is reused for every start position and refilled each
							// time.
							window = new Vector();
							
							// Each run of size adjacent cards is tested by HandChecker; only
							// windows detected as code 5 whose first value beats the play's first
							// value are kept, as positions i to i + size - 1.
							for(int i = 0; i <= hand.size() - size; i++)
							{
								window.removeAllElements();
								for(int e = 0; e < size; e++)
								{
									window.addElement(hand.elementAt(i + e));
								}
								
								pattern = HandChecker.instance.detectPattern(window);
								
								switch(pattern)
								{
									case 5:
										if(((TileView)window.elementAt(0)).value > ((TileView)botCachedPlay.elementAt(0)).value)
										{
											indexes = new int[size];
											for(int e = 0; e < indexes.length; e++)
											{
												indexes[e] = i + e;
											}
											
											botHints.addElement(indexes);
										}
									break;
								}
							}
						}
					break;
					
					case 6:
						if(hand.size() >= size)
						{
							window = new Vector();
							// Core length by integer division: size 8 gives 8 / 4 * 3 = 6 core
							// cards and 2 extra cards.
							n = size / 4 * 3;
							
							// The core is a window of n adjacent cards that must itself be
							// detected as code 5.
							for(int i = 0; i <= hand.size() - n; i++)
							{
								window.removeAllElements();
								
								for(int e = 0; e < n; e++)
								{
									window.addElement(hand.elementAt(i + e));
								}
								
								pattern = HandChecker.instance.detectPattern(window);
								
								switch(pattern)
								{
									case 5:
										if(((TileView)window.elementAt(0)).value > ((TileView)botCachedPlay.elementAt(0)).value)
										{
											indexes = new int[size];
											for(int e = 0; e < n; e++)
											{
												indexes[e] = i + e;
											}
											
											// Worked example: size 8 in a 10-card hand with the
											// core at 2 to 7 takes d = 9, then 8, giving
											// {2,3,4,5,6,7,9,8}.
											int leftoverCount = indexes.length - n;
											int extrasTaken = 0;
											c = 0;
											
											for(int d = hand.size() - 1; d >= 0; d--)
											{
												// Extra cards are taken from the end of the hand.
												// Indexes past the core, or before it, count as
												// outside it.
												if((d >= indexes[0] + n) || (d < indexes[0]))
												{
													indexes[extrasTaken + n] = d;
													extrasTaken++;
													
													if(extrasTaken == leftoverCount)
													{
														c = 1;
														break;
													}
												}
											}
											
											// With too few cards outside the core, c stays 0 and
											// the hint is dropped.
											if(c != 0)
											{
												botHints.addElement(indexes);
											}
										}
									break;
								}
							}
						}
					break;
					
					case 7:
						if(hand.size() >= size)
						{
							window = new Vector();
							// size 10 gives 10 / 5 * 3 = 6 core cards and 4 extra cards, taken as
							// two pairs.
							n = size / 5 * 3;
							
							for(int i = 0; i <= hand.size() - n; i++)
							{
								window.removeAllElements();
								
								for(int e = 0; e < n; e++)
								{
									window.addElement(hand.elementAt(i + e));
								}
								
								pattern = HandChecker.instance.detectPattern(window);
								
								switch(pattern)
								{
									case 5:
										if(((TileView)window.elementAt(0)).value > ((TileView)botCachedPlay.elementAt(0)).value)
										{
											indexes = new int[size];
											for(int e = 0; e < n; e++)
											{
												indexes[e] = i + e;
											}
											
											int leftoverCount = indexes.length - n;
											int extrasTaken = 0;
											c = 0;
											
											// d steps down by 2 from size - 2, so only pairs
											// starting at size - 2, size - 4 and so on are
											// examined. Example: 12 cards with the core at 0 to 5
											// take 10-11, then 8-9.
											for(int d = hand.size() - 2; d >= 0; d -= 2)
											{
												// A pair is skipped if either of its cards lies
												// inside the core.
												if(((d < indexes[0] + n) && (d >= indexes[0])) || (((d + 1 < indexes[0] + n) && (d + 1 >= indexes[0]))))
												{
													continue;
												}
												else
												{
													if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
													{
														indexes[extrasTaken + n] = d;
														indexes[extrasTaken + n + 1] = d + 1;
														
														extrasTaken += 2;
														
														if(extrasTaken == leftoverCount)
														{
															c = 1;
															break;
														}
													}
												}
											}
											
											// Added only when every extra slot was filled with
											// pairs.
											if(c != 0)
											{
												botHints.addElement(indexes);
											}
										}
									break;
								}
							}
						}
					break;
					
					case 8:
						if(hand.size() >= size)
						{
							// Number of pairs wanted: a 6-card play needs 3.
							int k = size / 2;
							
							for(int i = 0; i <= hand.size() - size; i++)
							{
								c = 0;
								int[] scans = new int[size];
								
								// A start needs a pair whose value beats the play's first value
								// and is below 12.
								if((((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value < 12) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value))
								{
									int taken = 0;
									int lastValue = -1;
									
									// Example with k = 3 and values [9,9,8,8,8,7,7]: pairs are
									// taken at 0 and 2, the pair at 3 is passed over because 8 is
									// not one below 8, and the pair at 5 completes {0,1,2,3,5,6}.
									for(int e = i; e < hand.size() - 1; e++)
									{
										if(((TileView)hand.elementAt(e)).value == ((TileView)hand.elementAt(e + 1)).value)
										{
											// lastValue holds the value of the last pair taken.
											// Pairs whose value is not exactly one lower are
											// passed over.
											if(lastValue == -1)
											{
												scans[taken * 2] = e;
												scans[taken * 2 + 1] = e + 1;
												taken++;
												
												lastValue = ((TileView)hand.elementAt(e)).value;
											}
											else if(lastValue - 1 == ((TileView)hand.elementAt(e)).value)
											{
												scans[taken * 2] = e;
												scans[taken * 2 + 1] = e + 1;
												taken++;
												
												lastValue = ((TileView)hand.elementAt(e)).value;
											}
											
											// The check sits inside the pair branch, so the scan
											// ends as soon as k pairs are held; running off the
											// hand leaves c at 0 and adds no hint.
											if(k == taken)
											{
												c = 1;
												break;
											}
										}
									}
									
									if(c != 0)
									{
										botHints.addElement(scans);
									}
								}
							}
						}
					break;
					
					case 9:
						if(hand.size() >= size)
						{
							// Number of cards the run needs.
							n = size;
							
							for(int i = 0; i <= hand.size() - size; i++)
							{
								c = 0;
								int[] scans = new int[size];
								
								// The start card must beat the play's first value and be below 12.
								if((((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value < 12))
								{
									int taken = 0;
									int lastValue = -1;
									
									// The start card is taken, then each later card exactly one
									// below the last one taken, and equal values are skipped.
									// Example with n = 5 and values [11,10,10,9,8,7]: positions 0,
									// 1, 3, 4 and 5 are taken.
									for(int e = i; e < hand.size(); e++)
									{
										if(lastValue == -1)
										{
											scans[taken] = e;
											taken++;
											
											lastValue = ((TileView)hand.elementAt(e)).value;
										}
										else if(lastValue - 1 == ((TileView)hand.elementAt(e)).value)
										{
											scans[taken] = e;
											taken++;
											
											lastValue = ((TileView)hand.elementAt(e)).value;
										}
										
										if(n == taken)
										{
											c = 1;
											break;
										}
									}
									
									if(c != 0)
									{
										botHints.addElement(scans);
									}
								}
							}
						}
					break;
					
					case 10:
						if(hand.size() >= size)
						{
							// Here four equal cards must also beat the play's first value, unlike
							// the value-free check above, which excludes code 10.
							for(int i = 0; i <= hand.size() - size; i++)
							{
								if((((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 3)).value))
								{
									indexes = new int[]{
											i,
											i + 1,
											i + 2,
											i + 3
									};
									
									botHints.addElement(indexes);
								}
							}
						}
					break;
					
					case 12:
						if(hand.size() >= size)
						{
							// Size 6 means four equal cards plus two other cards, and size 8 four
							// plus two pairs; any other size adds nothing.
							if(size == 6)
							{
								for(int i = 0; i <= hand.size() - size; i++)
								{
									if((((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 3)).value))
									{
										// -1 marks an extra slot that is still empty.
										indexes = new int[]{
												i, 
												i + 1, i + 2, i + 3, -1, -1
										};
										
										// The extras are the two highest-index cards outside the
										// four, whatever their values. Example: values
										// [9,9,9,9,5,3] give {0,1,2,3,5,4}.
										int d = hand.size() - 1;
										while(true)
										{
											if(d >= 0)
											{
												if((d > indexes[3]) || (d < indexes[0]))
												{
													if(indexes[4] == -1)
													{
														indexes[4] = d;
													}
													else if(indexes[5] == -1)
													{
														indexes[5] = d;
													}
												}
												
												// With fewer than two cards outside the four, d runs
												// below 0 and the hint is not added.
												if((indexes[4] != -1) && (indexes[5] != -1))
												{
													botHints.addElement(indexes);
													break;
												}
												else
												{
													d--;
													continue;
												}
											}
											
											break;
										}
									}
								}
								// This break leaves the pattern switch.
								break;
							}
							else if(size == 8)
							{
								for(int i = 0; i <= hand.size() - size; i++)
								{
									if((((TileView)hand.elementAt(i)).value > ((TileView)botCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 3)).value))
									{
										indexes = new int[]{
												i, 
												i + 1, i + 2, i + 3, -1, -1, -1, -1
										};
										
										// Walks down from size - 2. A position touching the four
										// steps down by one; an equal adjacent pair outside it is
										// taken and steps down by two; anything else steps down by
										// one.
										int d = hand.size() - 2;
										
										while(true)
										{
										
											if(d >= 0)
											{
												if(((d <= indexes[3]) && (d >= indexes[0])) || (((d + 1 <= indexes[3]) && (d + 1 >= indexes[0]))))
												{
													d--;
													continue;
												}
												else
												{
													if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
													{
														if(indexes[4] == -1)
														{
															indexes[4] = d;
															indexes[5] = d + 1;
														}
														else if(indexes[6] == -1)
														{
															indexes[6] = d;
															indexes[7] = d + 1;
														}
														
														d--;
														d--;
														
														// Added once both pair slots are filled; running
														// below 0 first drops the hint.
														if((indexes[4] != -1) && (indexes[6] != -1))
														{
															botHints.addElement(indexes);
															break;
														}
														else
														{
															continue;
														}
													}
													else
													{
														d--;
														continue;
													}
												}
											}
											
											break;
										}
									}
								}
								
								break;
							}
						}
					break;
				}
				
				// The rebuilt list is shown from its last entry, so the downward cycling above
				// starts from the top.
				if(botHints.size() > 0)
				{
					botHintIndex = botHints.size() - 1;
					
					selectGroup(botHintIndex, hand, botHints);
					found = true;
				}
			}
		}
		
		return found;
	}
	
	/**
	 * True when first and second hold the same multiset of values, compared after sorting copies;
	 * suits are ignored. An empty first Vector always gives false, so the empty cache at startup
	 * never matches.
	 */
	private boolean sameValues(Vector first, Vector second)
	{
		boolean result = false;
		
		// Sizes must match before sorting, and sortPieces puts both copies in one order, so equal
		// multisets line up position by position.
		if((first.size() != 0) && (first.size() == second.size()))
		{
			result = true;
			
			sortedFirst.removeAllElements();
			for(int i = 0; i < first.size(); i++)
			{
				sortedFirst.addElement(first.elementAt(i));
			}
			
			sortedSecond.removeAllElements();
			for(int i = 0; i < second.size(); i++)
			{
				sortedSecond.addElement(second.elementAt(i));
			}
			
			// sortPieces is the game screen's ordering; only the scratch copies are reordered.
			GameMainActivity.instance.gameScreen.sortPieces(sortedFirst);
			GameMainActivity.instance.gameScreen.sortPieces(sortedSecond);
			
			for(int i = 0; i < sortedFirst.size(); i++)
			{
				if(((TileView)sortedFirst.elementAt(i)).value != ((TileView)sortedSecond.elementAt(i)).value)
				{
					result = false;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Acts for a seat. With cards already selected it looks for a hint that beats the selection;
	 * with nothing selected it picks a lead from the seat's own hand. Either way the seat plays
	 * the marked cards.
	 */
	public final void playCard(int seat, int playMode)
	{
		// index is only the loop counter for marking; found becomes true when leadIndexes holds
		// any entry.
		int index = 0;
		boolean success = false;
		boolean found = false;
		
		// Integer positions in the seat's hand for the chosen lead.
		Vector leadIndexes = new Vector();
		
		// pending holds the cards on the table; an empty Vector means this seat leads.
		if(GameMainActivity.instance.gameScreen.pending.size() > 0)
		{
			// The landlord always searches; farmers search freely against the landlord's cards.
			// Otherwise they only answer a selection of fewer than 4 cards with no value above 7.
			// In every other case the seat passes: it shows a random hint message, plays a sound,
			// and sets the play flag to 2.
			switch(playMode)
			{
				// The landlord searches against whatever is pending, with no limit on size or
				// value.
				case MODE_LANDLORD:
				{
					// The search goes through INSTANCE, so its bot cache belongs to the shared
					// engine. On success selectGroup has already marked the cards that playColumn
					// then plays.
					if(CardHintEngine.INSTANCE.searchHints(GameMainActivity.instance.gameScreen.players[seat].hand, GameMainActivity.instance.gameScreen.pending))
					{
						GameMainActivity.instance.gameScreen.playColumn(seat);
					}
					else
					{
						// The pass message is drawn from row 0 of hintMessages and the sound from
						// a 3 by 8 block of passSoundIds.
						GameMainActivity.instance.gameScreen.showHint(seat, GameData.hintMessages[0][RandomUtil.randomIndex(GameData.hintMessages[0].length)], false);
						SoundManager.instance.playSound(LevelTables.passSoundIds[RandomUtil.randomIndex(3)][RandomUtil.randomIndex(8)]);
						GameState.playFlag = 2;
					}
					
					// nextFrame runs after either outcome.
					GameMainActivity.instance.gameScreen.nextFrame();
				}
				break;
				
				case MODE_FARMER_BEFORE_LANDLORD:
				{
					// The landlord test is made on the player indexed by gameScreen.gameState.
					if(GameMainActivity.instance.gameScreen.players[GameMainActivity.instance.gameScreen.gameState].landlord)
					{
						if(CardHintEngine.INSTANCE.searchHints(GameMainActivity.instance.gameScreen.players[seat].hand, GameMainActivity.instance.gameScreen.pending))
						{
							GameMainActivity.instance.gameScreen.playColumn(seat);
						}
						else
						{
							GameMainActivity.instance.gameScreen.showHint(seat, GameData.hintMessages[0][RandomUtil.randomIndex(GameData.hintMessages[0].length)], false);
							SoundManager.instance.playSound(LevelTables.passSoundIds[RandomUtil.randomIndex(3)][RandomUtil.randomIndex(8)]);
							GameState.playFlag = 2;
						}
						
						GameMainActivity.instance.gameScreen.nextFrame();
					}
					else
					{
						// The size limit is tested before noHighCards, and both read the same
						// pending Vector.
						if((GameMainActivity.instance.gameScreen.pending.size() < 4) && (CardHintEngine.noHighCards()))
						{
							if(CardHintEngine.INSTANCE.searchHints(GameMainActivity.instance.gameScreen.players[seat].hand, GameMainActivity.instance.gameScreen.pending))
							{
								GameMainActivity.instance.gameScreen.playColumn(seat);
							}
							else
							{
								GameMainActivity.instance.gameScreen.showHint(seat, GameData.hintMessages[0][RandomUtil.randomIndex(GameData.hintMessages[0].length)], false);
								SoundManager.instance.playSound(LevelTables.passSoundIds[RandomUtil.randomIndex(3)][RandomUtil.randomIndex(8)]);
								GameState.playFlag = 2;
							}
						}
						else
						{
							GameMainActivity.instance.gameScreen.showHint(seat, GameData.hintMessages[0][RandomUtil.randomIndex(GameData.hintMessages[0].length)], false);
							SoundManager.instance.playSound(LevelTables.passSoundIds[RandomUtil.randomIndex(3)][RandomUtil.randomIndex(8)]);
							GameState.playFlag = 2;
						}
						
						GameMainActivity.instance.gameScreen.nextFrame();
					}
				}
				break;
				
				// Same handling as MODE_FARMER_BEFORE_LANDLORD. With no break it runs on into
				// default, which only breaks.
				case MODE_FARMER_AFTER_LANDLORD:
				{
					if(GameMainActivity.instance.gameScreen.players[GameMainActivity.instance.gameScreen.gameState].landlord)
					{
						if(CardHintEngine.INSTANCE.searchHints(GameMainActivity.instance.gameScreen.players[seat].hand, GameMainActivity.instance.gameScreen.pending))
						{
							GameMainActivity.instance.gameScreen.playColumn(seat);
						}
						else
						{
							GameMainActivity.instance.gameScreen.showHint(seat, GameData.hintMessages[0][RandomUtil.randomIndex(GameData.hintMessages[0].length)], false);
							SoundManager.instance.playSound(LevelTables.passSoundIds[RandomUtil.randomIndex(3)][RandomUtil.randomIndex(8)]);
							GameState.playFlag = 2;
						}
						
						GameMainActivity.instance.gameScreen.nextFrame();
					}
					else
					{
						if(GameMainActivity.instance.gameScreen.pending.size() < 4 && (CardHintEngine.noHighCards()))
						{
							if(CardHintEngine.INSTANCE.searchHints(GameMainActivity.instance.gameScreen.players[seat].hand, GameMainActivity.instance.gameScreen.pending))
							{
								GameMainActivity.instance.gameScreen.playColumn(seat);
							}
							else
							{
								GameMainActivity.instance.gameScreen.showHint(seat, GameData.hintMessages[0][RandomUtil.randomIndex(GameData.hintMessages[0].length)], false);
								SoundManager.instance.playSound(LevelTables.passSoundIds[RandomUtil.randomIndex(3)][RandomUtil.randomIndex(8)]);
								GameState.playFlag = 2;
							}
						}
						else
						{
							GameMainActivity.instance.gameScreen.showHint(seat, GameData.hintMessages[0][RandomUtil.randomIndex(GameData.hintMessages[0].length)], false);
							SoundManager.instance.playSound(LevelTables.passSoundIds[RandomUtil.randomIndex(3)][RandomUtil.randomIndex(8)]);
							GameState.playFlag = 2;
						}
						
						GameMainActivity.instance.gameScreen.nextFrame();
					}
				}
				// Any other mode does nothing, not even nextFrame.
				default:
				{
					break;
				}
			}
		}
		else
		{
			// For a lead, each try for a triple, pair or single only runs when
			// randomIndex(randomRange) returns 0. With randomRange 2 that is one of two outcomes.
			// Every block clears leadIndexes first, so a later success replaces an earlier pick.
			if((RandomUtil.randomIndex(randomRange) == 0) && (GameMainActivity.instance.gameScreen.players[seat].hand.size() >= 4))
			{
				// Cleared first so a pick from this block replaces nothing stale.
				leadIndexes.removeAllElements();
				
				int e = GameMainActivity.instance.gameScreen.players[seat].hand.size() - 3;
				boolean tripleFound = false;
				
				// tripleFound keeps only the first triple met while scanning down from size - 3. The
				// loop stops at e > 0, so index 0 is never a triple start.
				for(; e > 0; e--)
				{
					// e starts at size - 3, so e + 2 stays inside the hand.
					if((!tripleFound) && (((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e)).value == ((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e + 1)).value))
					{
						if(((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e + 1)).value == ((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e + 2)).value)
						{
							leadIndexes.addElement(new Integer(e));
							leadIndexes.addElement(new Integer(e + 1));
							leadIndexes.addElement(new Integer(e + 2));
				
							tripleFound = true;
							success = true;
						}
					}
				}
			}
			
			// A second, separate draw. This block scans the same range but stops at the first
			// triple, and it replaces whatever the first block stored.
			if((RandomUtil.randomIndex(randomRange) == 0) && (GameMainActivity.instance.gameScreen.players[seat].hand.size() >= 3))
			{
				leadIndexes.removeAllElements();
				
				// With 3 cards e starts at 0 and the loop does not run, so a triple at 0 to 2 is
				// not found.
				for(int e = GameMainActivity.instance.gameScreen.players[seat].hand.size() - 3; e > 0; e--)
				{
					if(((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e)).value == ((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e + 1)).value)
					{
						if(((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e + 1)).value == ((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e + 2)).value)
						{
							leadIndexes.addElement(new Integer(e));
							leadIndexes.addElement(new Integer(e + 1));
							leadIndexes.addElement(new Integer(e + 2));

							success = true;
							break;
						}
					}
				}
			}
			
			// A pair is tried only when no triple set success.
			if(!success)
			{
				if((RandomUtil.randomIndex(randomRange) == 0) && (GameMainActivity.instance.gameScreen.players[seat].hand.size() >= 2))
				{
					leadIndexes.removeAllElements();
					
					// Scans from size - 2 down to 1 and keeps the highest-index pair; position 0
					// is never its start.
					for(int e = GameMainActivity.instance.gameScreen.players[seat].hand.size() - 2; e > 0; e--)
					{
						if(((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e)).value == ((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e + 1)).value)
						{
							leadIndexes.addElement(new Integer(e));
							leadIndexes.addElement(new Integer(e + 1));

							success = true;
							break;
						}
					}
				}
			}
			
			// A single is tried when neither a triple nor a pair set success.
			if(!success && (GameMainActivity.instance.gameScreen.players[seat].hand.size() > 0))
			{
				leadIndexes.removeAllElements();
				
				// Picks the highest-index card whose neighbours hold other values; the last card
				// only needs to differ from the card before it. With a one-card hand the loop body
				// never runs, and the fallback below marks that card.
				for(int e = GameMainActivity.instance.gameScreen.players[seat].hand.size() - 1; e > 0; e--)
				{
					if((e == GameMainActivity.instance.gameScreen.players[seat].hand.size() - 1) && (((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e)).value != ((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e - 1)).value))
					{
						leadIndexes.addElement(new Integer(e));
						break;
					}
					else if((e == 0) && (((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e)).value != ((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e + 1)).value))
					{
						leadIndexes.addElement(new Integer(e));
						break;
					}
					else if((((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e)).value != ((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e - 1)).value) && (((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e)).value != ((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(e + 1)).value))
					{
						leadIndexes.addElement(new Integer(e));
						break;
					}
				}
			}
			
			// Every mark is cleared before the chosen ones are set, so earlier marks do not join
			// the play.
			if(leadIndexes.size() != 0)
			{
				for(index = 0; index < GameMainActivity.instance.gameScreen.players[seat].hand.size(); index++)
				{
					((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(index)).setMarked(false);
				}
				
				// Each entry is unboxed from Integer into a hand position.
				for(index = 0; index < leadIndexes.size(); index++)
				{
					((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(((Integer)leadIndexes.elementAt(index)).intValue())).setMarked(true);
				}
				
				found = true;
			}
			
			// If no group was found, the last card of the hand is marked alone so that the
			// seat always has something to play.
			if(!found)
			{
				// An empty hand is left with nothing marked.
				if(GameMainActivity.instance.gameScreen.players[seat].hand.size() > 0)
				{
					((TileView)GameMainActivity.instance.gameScreen.players[seat].hand.elementAt(GameMainActivity.instance.gameScreen.players[seat].hand.size() - 1)).setMarked(true);
				}
			}
			
			// Runs even when the hand is empty and nothing is marked.
			GameMainActivity.instance.gameScreen.playColumn(seat);
			GameMainActivity.instance.gameScreen.nextFrame();
		}
	}
	
	/**
	 * The index used is cardsCopy.size() - 1, equal to cards.size() - 1, so the last element of
	 * cards as passed is marked. An empty cards makes elementAt(-1) throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void markSelection(Vector cards)
	{
		cardsCopy.removeAllElements();
		
		for(int i = 0; i < cards.size(); i++)
		{
			cardsCopy.addElement(cards.elementAt(i));
		}
		
		GameMainActivity.instance.gameScreen.sortPieces(cardsCopy);
		((TileView)cards.elementAt(cardsCopy.size() - 1)).setMarked(true);
	}
	
	// Called again with the same hand and play, it cycles through the hints found before.
	public final boolean findHints(Vector hand, Vector play)
	{
		int c = 0;
		boolean hint = false;
		
		// Mirrors searchHints step for step but keeps its cache, list and cursor in the button
		// fields, so calls here never move the bot cursor. selectGroup still marks the hand and
		// writes GameState in both.
		if(hand.size() != 0 && play.size() != 0)
		{
			if(sameValues(hand, buttonCachedHand) && sameValues(play, buttonCachedPlay))
			{
				// A cached search with no hints returns false without searching again.
				if(buttonHints.size() != 0)
				{
					buttonHintIndex--;
				}
				else
				{
					return hint;
				}
				
				// With one hint, repeated calls decrement to -1 and wrap back to 0, so the same
				// group stays marked.
				if(buttonHintIndex < 0)
				{
					buttonHintIndex = buttonHints.size() - 1;
				}
				
				selectGroup(buttonHintIndex, hand, buttonHints);
				hint = true;
				return hint;
			}
			else
			{
				// A new hand or play resets the cursor and list and stores copies as the new key.
				buttonHintIndex = 0;
				buttonHints.removeAllElements();
				buttonCachedHand.removeAllElements();
				
				for(int i = 0; i < hand.size(); i++)
				{
					buttonCachedHand.addElement(hand.elementAt(i));
				}
				
				buttonCachedPlay.removeAllElements();
				
				for(int i = 0; i < play.size(); i++)
				{
					buttonCachedPlay.addElement(play.elementAt(i));
				}
				
				// The pattern of the copied play chooses which of the switches below add hints.
				int playPattern = HandChecker.instance.detectPattern(buttonCachedPlay);
				
				int[] indexes = null;
				int pattern = 0;
				// These scratch values are declared once for the whole switch, and each case
				// resets the ones it uses before scanning.
				int leftoverCount = 0;
				int extrasTaken = 0;
				int taken = 0;
				int lastValue = -1;
				int n = 0;
				int k = 0;
				
				Vector window = null;
				
				int size = buttonCachedPlay.size();
				
				switch(playPattern)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
						// Same 14-then-13 check as searchHints, yielding {0, 1}.
						if((hand.size() >= 2) && (((TileView)hand.elementAt(0)).value == 14) && (((TileView)hand.elementAt(1)).value == 13))
						{
							int[] newarr = new int[2];
							newarr[1] = 1;
							buttonHints.addElement(newarr);
						}
						break;
				}
				
				switch(playPattern)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 12:
						if(hand.size() >= 4)
						{
							// i + 3 < hand.size() is the same bound as i <= hand.size() - 4 and
							// keeps i + 3 in range.
							for(int i = 0; i < hand.size() && (i + 3 < hand.size()); i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 3)).value))
								{
									int[] newarr = new int[]{
											i,
											i + 1,
											i + 2,
											i + 3
									};
									
									buttonHints.addElement(newarr);
								}
							}
						}
				}
				
				switch(playPattern)
				{
					case 0:
						// Example: against a play whose first value is 8, a hand with values 10,
						// 9, 9, 3 gives three hints, one for each card above 8.
						for(int i = 0; i < hand.size(); i++)
						{
							if(((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value)
							{
								int[] newarr = new int[size];
								newarr[0] = i;
								
								buttonHints.addElement(newarr);
							}
						}
					break;
					
					case 1:
						if(hand.size() >= size)
						{
							// The loop stops at size - 2 so i + 1 stays in range.
							for(int i = 0; i < hand.size() - 1; i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value))
								{
									int[] newarr = new int[size];
									newarr[0] = i;
									newarr[1] = i + 1;
									buttonHints.addElement(newarr);
								}
							}
						}
					break;
					
					case 2:
						if(hand.size() >= size)
						{
							// The loop stops at size - 3 so i + 2 stays in range.
							for(int i = 0; i < hand.size() - 2; i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i + 1)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value))
								{
									int[] newarr = new int[size];
									newarr[0] = i;
									newarr[1] = i + 1;
									newarr[2] = i + 2;
									
									buttonHints.addElement(newarr);
								}
							}
						}
					break;
					
					case 3:
						if(hand.size() >= size)
						{
							for(int i = 0; i < hand.size() - 2; i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i + 1)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value))
								{
									int[] newarr = new int[size];
									newarr[0] = i;
									newarr[1] = i + 1;
									newarr[2] = i + 2;
									
									c = 0;
									
									// Same lone-card rule as searchHints: with values
									// [7,7,7,5,4,4] positions 5 and 4 are skipped as a pair and
									// position 3 is chosen.
									for(int d = hand.size() - 1; d >= 0; d--)
									{
										if(d == 0)
										{
											if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
											{
												continue;
											}
											else
											{
												newarr[3] = d;
												c = 1;
												break;
											}
										}
										else if(d == hand.size() - 1)
										{
											if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d - 1)).value)
											{
												continue;
											}
											else
											{
												newarr[3] = d;
												c = 1;
												break;
											}
										}
										else
										{
											if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
											{
												continue;
											}
											else if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d - 1)).value)
											{
												continue;
											}
											else
											{
												newarr[3] = d;
												c = 1;
												break;
											}
										}
									}
									
									if(c != 0)
									{
										buttonHints.addElement(newarr);
									}
								}
							}
						}
					break;
					
					case 4:
						if(hand.size() >= size)
						{
							for(int i = 0; i < hand.size() - 2; i++)
							{
								if((((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i + 1)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value))
								{
									int[] newarr = new int[size];
									newarr[0] = i;
									newarr[1] = i + 1;
									newarr[2] = i + 2;
									
									c = 0;
									
									// Only pairs sharing no index with the triple qualify. With
									// values [8,8,8,8,3,3] both triples, at 0 and at 1, take the
									// pair at 4-5.
									for(int d = hand.size() - 2; d >= 0; d--)
									{
										if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
										{
											boolean outsideTriple = true;
											
											for(int d2 = 0; d2 < 3; d2++)
											{
												if(newarr[d2] == d || newarr[d2] == d + 1)
												{
													outsideTriple = false;
												}
											}
											
											if(outsideTriple)
											{
												newarr[3] = d;
												newarr[4] = d + 1;
												
												c = 1;
												break;
											}
										}
									}
									
									if(c != 0)
									{
										buttonHints.addElement(newarr);
									}
								}
							}
						}
					break;
					
					case 5:
						if(hand.size() >= size)
						{
							window = new Vector();
							
							// Start positions run from 0 to hand.size() - size, so every window
							// fits in the hand.
							for(int i = 0; i <= hand.size() - size; i++)
							{
								window.removeAllElements();
								for(int e = 0; e < size; e++)
								{
									window.addElement(hand.elementAt(i + e));
								}
								
								pattern = HandChecker.instance.detectPattern(window);
								
								switch(pattern)
								{
									case 5:
										if(((TileView)window.elementAt(0)).value > ((TileView)buttonCachedPlay.elementAt(0)).value)
										{
											indexes = new int[size];
											for(int e = 0; e < indexes.length; e++)
											{
												indexes[e] = i + e;
											}
											
											buttonHints.addElement(indexes);
										}
									break;
								}
							}
						}
					break;
					
					case 6:
						if(hand.size() >= size)
						{
							window = new Vector();
							// size 12 gives 12 / 4 * 3 = 9 core cards and 3 extras.
							n = size / 4 * 3;
							
							for(int i = 0; i <= hand.size() - n; i++)
							{
								window.removeAllElements();
								
								for(int e = 0; e < n; e++)
								{
									window.addElement(hand.elementAt(i + e));
								}
								
								pattern = HandChecker.instance.detectPattern(window);
								
								switch(pattern)
								{
									case 5:
										if(((TileView)window.elementAt(0)).value > ((TileView)buttonCachedPlay.elementAt(0)).value)
										{
											indexes = new int[size];
											for(int e = 0; e < n; e++)
											{
												indexes[e] = i + e;
											}
											
											leftoverCount = indexes.length - n;
											extrasTaken = 0;
											c = 0;
											
											// Extras are any cards outside the core, taken from
											// the end; when the core sits at the end, they come
											// from just below it.
											for(int d = hand.size() - 1; d >= 0; d--)
											{
												if((d >= indexes[0] + n) || (d < indexes[0]))
												{
													indexes[extrasTaken + n] = d;
													extrasTaken++;
													
													if(extrasTaken == leftoverCount)
													{
														c = 1;
														break;
													}
												}
											}
											
											if(c != 0)
											{
												buttonHints.addElement(indexes);
											}
										}
									break;
								}
							}
						}
					break;
					
					case 7:
						if(hand.size() >= size)
						{
							window = new Vector();
							// size 15 gives 15 / 5 * 3 = 9 core cards and 6 extras, taken as three
							// pairs.
							n = size / 5 * 3;
							
							for(int i = 0; i <= hand.size() - n; i++)
							{
								window.removeAllElements();
								
								for(int e = 0; e < n; e++)
								{
									window.addElement(hand.elementAt(i + e));
								}
								
								pattern = HandChecker.instance.detectPattern(window);
								
								switch(pattern)
								{
									case 5:
										if(((TileView)window.elementAt(0)).value > ((TileView)buttonCachedPlay.elementAt(0)).value)
										{
											indexes = new int[size];
											for(int e = 0; e < n; e++)
											{
												indexes[e] = i + e;
											}
											
											leftoverCount = indexes.length - n;
											extrasTaken = 0;
											c = 0;
											
											// Same 2-step pair scan from size - 2 as searchHints,
											// skipping pairs that touch the core.
											for(int d = hand.size() - 2; d >= 0; d -= 2)
											{
												if(((d < indexes[0] + n) && (d >= indexes[0])) || (((d + 1 < indexes[0] + n) && (d + 1 >= indexes[0]))))
												{
													continue;
												}
												else
												{
													if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
													{
														indexes[extrasTaken + n] = d;
														indexes[extrasTaken + n + 1] = d + 1;
														
														extrasTaken += 2;
														
														if(extrasTaken == leftoverCount)
														{
															c = 1;
															break;
														}
													}
												}
											}
											
											if(c != 0)
											{
												buttonHints.addElement(indexes);
											}
										}
									break;
								}
							}
						}
					break;
					
					case 8:
						if(hand.size() >= size)
						{
							// k = size / 2: a play of 8 cards needs 4 pairs.
							k = size / 2;
							
							for(int i = 0; i <= hand.size() - size; i++)
							{
								c = 0;
								int[] scans = new int[size];
								
								// Same start rule as searchHints: a pair above the play's first
								// value and below 12.
								if((((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value < 12) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value))
								{
									taken = 0;
									lastValue = -1;
									
									// The scan stops at hand.size() - 2 so e + 1 stays in range.
									for(int e = i; e < hand.size() - 1; e++)
									{
										if(((TileView)hand.elementAt(e)).value == ((TileView)hand.elementAt(e + 1)).value)
										{
											if(lastValue == -1)
											{
												scans[taken * 2] = e;
												scans[taken * 2 + 1] = e + 1;
												taken++;
												
												lastValue = ((TileView)hand.elementAt(e)).value;
											}
											else if(lastValue - 1 == ((TileView)hand.elementAt(e)).value)
											{
												scans[taken * 2] = e;
												scans[taken * 2 + 1] = e + 1;
												taken++;
												
												lastValue = ((TileView)hand.elementAt(e)).value;
											}
											
											if(k == taken)
											{
												c = 1;
												break;
											}
										}
									}
									
									if(c != 0)
									{
										buttonHints.addElement(scans);
									}
								}
							}
						}
					break;
					
					case 9:
						if(hand.size() >= size)
						{
							// The run must reach exactly as many cards as the play holds.
							n = size;
							
							for(int i = 0; i <= hand.size() - size; i++)
							{
								c = 0;
								int[] scans = new int[size];
								
								if((((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value < 12))
								{
									taken = 0;
									lastValue = -1;
									
									// Cards that do not continue the run, such as 8 after 10, are
									// skipped without ending the scan, so a later 9 can still
									// extend it.
									for(int e = i; e < hand.size(); e++)
									{
										if(lastValue == -1)
										{
											scans[taken] = e;
											taken++;
											
											lastValue = ((TileView)hand.elementAt(e)).value;
										}
										else if(lastValue - 1 == ((TileView)hand.elementAt(e)).value)
										{
											scans[taken] = e;
											taken++;
											
											lastValue = ((TileView)hand.elementAt(e)).value;
										}
										
										if(n == taken)
										{
											c = 1;
											break;
										}
									}
									
									if(c != 0)
									{
										buttonHints.addElement(scans);
									}
								}
							}
						}
					break;
					
					case 10:
						if(hand.size() >= size)
						{
							for(int i = 0; i <= hand.size() - size; i++)
							{
								// Only four equal cards beating the play's first value count here.
								if((((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 3)).value))
								{
									indexes = new int[]{
											i,
											i + 1,
											i + 2,
											i + 3
									};
									
									buttonHints.addElement(indexes);
								}
							}
						}
					break;
					
					case 12:
						if(hand.size() >= size)
						{
							// The size of the copied play selects between the six- and eight-card
							// forms.
							if(size == 6)
							{
								for(int i = 0; i <= hand.size() - size; i++)
								{
									if((((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 3)).value))
									{
										indexes = new int[]{
												i, 
												i + 1, i + 2, i + 3, -1, -1
										};
										
										// Example: values [9,9,9,9,5,3] take d = 5 and then d = 4,
										// giving {0,1,2,3,5,4}.
										int d = hand.size() - 1;
										while(true)
										{
											if(d >= 0)
											{
												if((d > indexes[3]) || (d < indexes[0]))
												{
													if(indexes[4] == -1)
													{
														indexes[4] = d;
													}
													else if(indexes[5] == -1)
													{
														indexes[5] = d;
													}
												}
												
												if((indexes[4] != -1) && (indexes[5] != -1))
												{
													buttonHints.addElement(indexes);
													break;
												}
												else
												{
													d--;
													continue;
												}
											}
											
											break;
										}
									}
								}
								break;
							}
							else if(size == 8)
							{
								for(int i = 0; i <= hand.size() - size; i++)
								{
									if((((TileView)hand.elementAt(i)).value > ((TileView)buttonCachedPlay.elementAt(0)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 1)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 2)).value) && (((TileView)hand.elementAt(i)).value == ((TileView)hand.elementAt(i + 3)).value))
									{
										indexes = new int[]{
												i, 
												i + 1, i + 2, i + 3, -1, -1, -1, -1
										};
										
										// Example: values [9,9,9,9,6,6,4,4] start at d = 6 and
										// take 6-7, then 4-5, giving {0,1,2,3,6,7,4,5}.
										int d = hand.size() - 2;
										
										while(true)
										{
										
											if(d >= 0)
											{
												if(((d <= indexes[3]) && (d >= indexes[0])) || (((d + 1 <= indexes[3]) && (d + 1 >= indexes[0]))))
												{
													d--;
													continue;
												}
												else
												{
													if(((TileView)hand.elementAt(d)).value == ((TileView)hand.elementAt(d + 1)).value)
													{
														if(indexes[4] == -1)
														{
															indexes[4] = d;
															indexes[5] = d + 1;
														}
														else if(indexes[6] == -1)
														{
															indexes[6] = d;
															indexes[7] = d + 1;
														}
														
														d--;
														d--;
														
														if((indexes[4] != -1) && (indexes[6] != -1))
														{
															buttonHints.addElement(indexes);
															break;
														}
														else
														{
															continue;
														}
													}
													else
													{
														d--;
														continue;
													}
												}
											}
											
											break;
										}
									}
								}
								
								break;
							}
						}
					break;
				}
				
				// As in searchHints, the first group shown after a rebuild is the last one added.
				if(buttonHints.size() > 0)
				{
					buttonHintIndex = buttonHints.size() - 1;
					
					selectGroup(buttonHintIndex, hand, buttonHints);
					hint = true;
				}
			}
		}
		
		return hint;
	}
	
	/**
	 * True when playedCards beats lastCards. Patterns 10 and 11 beat any other pattern, and
	 * 10 loses to 11. Within the same pattern only element 0's value is compared, and for patterns
	 * 5 to 9 and 12 the sizes must also match. When the cards to beat are pattern 11, or a pattern
	 * with no case here, the result is always false.
	 */
	public final boolean canBeat(Vector playedCards, Vector lastCards)
	{
		boolean r = false;
		
		// The cards to beat are copied into lastPlay before detection; playedCards goes to
		// detectPattern as given.
		lastPlay.removeAllElements();
		for(int i = 0; i < lastCards.size(); i++)
		{
			lastPlay.addElement(lastCards.elementAt(i));
		}
		
		int currentPattern = HandChecker.instance.detectPattern(playedCards);
		int lastPattern = HandChecker.instance.detectPattern(lastPlay);		
		
		switch(lastPattern)
		{
			case 0:
				// Against code 0, codes 10 and 11 win outright; another code 0 wins only with a
				// higher first value, so 8 beats 7 but another 7 does not.
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 0)
				{
					if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
					{
						r = true;
					}
				}
			break;
			
			case 1:
				// Codes 1 to 4 follow the same rule as code 0, with no size check.
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 1)
				{
					if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
					{
						r = true;
					}
				}
			break;
			
			case 2:
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 2)
				{
					if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
					{
						r = true;
					}
				}
			break;
			
			case 3:
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 3)
				{
					if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
					{
						r = true;
					}
				}
			break;
			
			case 4:
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 4)
				{
					if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
					{
						r = true;
					}
				}
			break;
			
			case 5:
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 5)
				{
					// Sizes must match, so a code 5 play of six cards never beats one of five,
					// whatever its values.
					if(playedCards.size() == lastPlay.size())
					{
						if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
						{
							r = true;
						}
					}
				}
			break;
			
			case 6:
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 6)
				{
					// Size is compared first, then the value of element 0.
					if(playedCards.size() == lastPlay.size())
					{
						if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
						{
							r = true;
						}
					}
				}
				
			break;
			
			case 7:
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 7)
				{
					if(playedCards.size() == lastPlay.size())
					{
						if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
						{
							r = true;
						}
					}
				}
			break;
			
			case 8:
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 8)
				{
					if(playedCards.size() == lastPlay.size())
					{
						if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
						{
							r = true;
						}
					}
				}
			break;
			
			case 9:
				if(currentPattern == 10 || (currentPattern == 11))
				{
					r = true;
				}
				else if(currentPattern == 9)
				{
					if(playedCards.size() == lastPlay.size())
					{
						if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
						{
							r = true;
						}
					}
				}
			break;
			
			// Against code 10 only 11 wins outright; another 10 needs a higher first value, and
			// any other code gives false.
			case 10:
				if(currentPattern == 11)
				{
					r = true;
				}
				else if(currentPattern == 10)
				{
					if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
					{
						r = true;
					}
				}
			break;
			
			case 12:
				// The test is inverted: codes 10 and 11 take the else branch and win, and
				// otherwise only code 12 of equal size with a higher first value wins.
				if(!((currentPattern == 10)) && !((currentPattern == 11)))
				{
					if(currentPattern == 12)
					{
						if(playedCards.size() == lastPlay.size())
						{
							if(((TileView)playedCards.elementAt(0)).value > ((TileView)lastPlay.elementAt(0)).value)
							{
								r = true;
							}
						}
					}
				}
				else
				{
					r = true;
				}
			break;
		}
		
		return r;
	}
}
