package app.game;

// Animates cards to target positions with sine-flip effects
public class CardAnimator extends PileLayout
{
	// Positions recorded by addCards and startFlip
	private Point2[] startPositions = new Point2[52];
	private Point2[] endPositions = new Point2[52];
	// Angles recorded by addCards and startFlip
	private float[] startAngles;
	private float[] endAngles;
	// Flags for face up/down flipping
	private boolean[] turnFaceUp;
	private boolean[] turnFaceDown;
	// Animation style flags
	private boolean sineFlip;
	private boolean reverseFlip;

	/**
	 * All six arrays hold 52 entries, one per slot of the cards and times arrays from PileLayout,
	 * and are indexed by the same slot.
	 */
	CardAnimator()
	{
		// Initialize position arrays
		for(int i = 0; i < 52; i++)
		{
			startPositions[i] = new Point2();
			endPositions[i] = new Point2();
		}
		// Initialize angle and flag arrays
		startAngles = new float[52];
		endAngles = new float[52];
		turnFaceUp = new boolean[52];
		turnFaceDown = new boolean[52];
		sineFlip = false;
		reverseFlip = false;
	}
	 // Begins a flip animation for a pile
	public void startFlip(CardPile pile, boolean flipUp)
	{
		// Cards are matched to slots by identity, so a card that addCards never recorded is
		// skipped.
		double now = game.clock.getTime();
		for(int i = 0; i < pile.size(); i++)
		{
			Card c = pile.get(i);
			// Find card slot index
			for(int j = 0; j < 52; j++)
			{
				if(c != cards[j])
				{
					continue;
				}
				// Record the card's new position and angle
				endPositions[j].x = c.posX;
                endPositions[j].y = c.posY;
				endAngles[j] = c.angle;
				// Angles below 180 are shifted up by 360, as in addCards, so both ends of the
				// interpolation lie in one range; 10 becomes 370.
				if(endAngles[j] < 180.0f)
				{
					endAngles[j] += 360.0f;
				}
				// Set flip flags
				turnFaceUp[j] = !c.locked && flipUp;
				turnFaceDown[j] = c.locked && !flipUp;
				// Put the card back where it was when added
				c.posX = startPositions[j].x;
				c.posY = startPositions[j].y;
				c.angle = startAngles[j];
				// Must match the 0.3 divisor in updateAnimation.
				times[j] = now + 0.3;
				break;
			}
		}
	}
	// Adds cards to be animated
	public void addCards(CardPile pile)
	{
		double now = game.clock.getTime();
		for(int i = 0; i < pile.size(); i++)
		{
			Card c = pile.get(i);
			// When all 52 slots are taken, slot 0 is reused.
			int slot = findFreeSlot();
			cards[slot] = c;
			times[slot] = now + 0.3;
			// Record the current position and angle
			startPositions[slot].x = c.posX;
            startPositions[slot].y = c.posY;
			startAngles[slot] = c.angle;
			if(startAngles[slot] < 180.0f)
			{
				startAngles[slot] += 360.0f;
			}
		}
	}
	 // Enables or disables sine wave flip effect
	public void setSineFlip(boolean enabled)
	{
		sineFlip = enabled;
	}
	 // Enables or disables reverse flip effect
	public void setReverseFlip(boolean enabled)
	{
		reverseFlip = enabled;
	}
	// Advances the animation by one step
	public void stepAnimation()
	{
		// Not instant, so only cards whose time has run out are released.
		updateAnimation(false);
	}
	// Updates all animating cards based on elapsed time
	public void updateAnimation(boolean instant)
	{
		double now = game.clock.getTime();
		for(int i = 0; i < 52; i++)
		{
			if(cards[i] == null)
			{
				continue;
			}

			double remaining = times[i] - now;
			if(instant)
			{
				// A forced negative remainder clamps t to 0, so every card takes its final values
				// and is released in this call.
				remaining = -1.0;
			}

			// Fraction of the animation still remaining
			float t = (float) (remaining / 0.3);
			if(t < 0.0f)
			{
				t = 0.0f;
			}
			// Interpolate position
			if(startPositions[i].x != endPositions[i].x || startPositions[i].y != endPositions[i].y)
			{
				cards[i].posX = startPositions[i].x * t + endPositions[i].x * (1.0f - t);
				cards[i].posY = startPositions[i].y * t + endPositions[i].y * (1.0f - t);
			}
			// Interpolate angle
			if(startAngles[i] != endAngles[i])
			{
				cards[i].angle = startAngles[i] * t + endAngles[i] * (1.0f - t);
				// Shifted angles can reach 540; this folds them back to at most 360.
				while(cards[i].angle > 360.0f)
				{
					cards[i].angle -= 360.0f;
				}
			}
			// Apply flip animation
			if(sineFlip)
			{
				// Sine wave flip effect
				if(turnFaceUp[i] || turnFaceDown[i])
				{
					// The width is 1 at both ends and 0 at t = 0.5. The lock state changes only
					// once t < 0.5, when the card has already passed edge-on.
					cards[i].widthScale = (float) (1.0 - Math.sin(Math.PI * t));
					if(t < 0.5)
					{
						if(turnFaceUp[i])
						{
							cards[i].locked = true;
						}
						if(turnFaceDown[i])
						{
							cards[i].locked = false;
						}
					}
				}
			}
			else
			{
				// Scale face-up cards
				if(cards[i].isFaceUp())
				{
					if(reverseFlip)
					{
						cards[i].widthScale = t;
						cards[i].heightScale = t;
					}
					else
					{
						cards[i].heightScale = 1.0f - t;
						cards[i].widthScale = 1.0f - t;
					}
				}
				if(turnFaceUp[i] || turnFaceDown[i])
				{
					// This multiplies into the scale set just above, so face-up cards combine both
					// effects.
					cards[i].widthScale *= (float) (1.0 - Math.sin(Math.PI * t));
					if(t < 0.5)
					{
						if(turnFaceUp[i])
						{
							cards[i].locked = true;
						}
						if(turnFaceDown[i])
						{
							cards[i].locked = false;
						}
					}
				}
			}
			// Remove animation when complete
			if(remaining < 0.0)
			{
				cards[i] = null;
			}
		}
	}

}
