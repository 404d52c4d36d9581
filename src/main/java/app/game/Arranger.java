/*
 * Lays out a card pile for display. Meld groups found by MeldPlanner are moved to the end after
 * the leftover pool is sorted, HandSorter splits the pile into sets, and each card then gets a
 * position and angle from the inherited layout helpers in set order. The two helpers are reused
 * between calls, so their state reflects only the latest pile. positionHand stacks every card at
 * the deck start point at a tenth of full size.
 */
package app.game;

public class Arranger extends PileLayout {
    private HandSorter layout = new HandSorter();
    private MeldPlanner melds = new MeldPlanner();

    Arranger() {
    }

    /**
     * Sort code 0 orders by suit and 1 by rank; any other value, such as 2, leaves the pile's
     * order as it is.
     */
    private void sortHand(CardPile hand, int sort) {
        if (sort == 0) {
            hand.sortBySuit();
        } else if (sort == 1) {
            hand.sortByRank();
        }
    }

    public void arrangeAll(CardPile hand, int sort, boolean faceUp) {
        this.melds.planHand(hand);
        sortHand(this.melds.pool, sort);
        int grouped = this.melds.countGroups();
        for (int j = 0; j < grouped; j++) {
            CardPile group = this.melds.groups[j];
            for (int k = 0; k < group.size(); k++) {
                hand.moveToEnd(group.get(k));
            }
        }
        this.layout.sortIntoSets(hand);
        int handSize = hand.size();
        int used = this.layout.countFilledPiles();
        int pos = 0;
        for (int i = 0; i < used; i++) {
            CardPile group2 = this.layout.piles[i];
            for (int l = 0; l < group2.size(); l++) {
                Card c = group2.get(l);
                // pos counts cards across all piles, while i tells computeX which pile the card
                // sits in; with 10 cards in 3 piles, the first card of pile 1 gets the index after
                // the last card of pile 0.
                c.posX = computeX(pos, handSize, i, used);
                c.posY = getLimit(pos, handSize);
                // Face-down cards all get a fixed height of 190 instead of the computed one, and
                // every odd-numbered pile is then raised by 5 either way.
                if (!faceUp) {
                    c.posY = 190.0f;
                }
                if (i % 2 == 1) {
                    c.posY -= 5.0f;
                }
                c.angle = getOffsetY(pos, handSize);
                c.heightScale = 1.0f;
                c.widthScale = 1.0f;
                pos++;
                hand.moveToEnd(c);
            }
        }
    }

    public void positionHand(CardPile knees) {
        int handSize = knees.size();
        for (int j = 0; j < handSize; j++) {
            Card c = knees.get(j);
            Point2 deck = game.labels.startPoint;
            c.posX = deck.x;
            c.posY = deck.y;
            c.angle = getOffsetX(j, handSize);
            c.heightScale = 0.1f;
            c.widthScale = 0.1f;
        }
    }

    public void arrangeBoard(CardPile shoulders, int sort, boolean faceUp) {
        // Face-down piles and sort code 2 only sort; meld grouping runs only for face-up piles
        // with sort 0 or 1.
        if (!faceUp || sort == 2) {
            sortHand(shoulders, sort);
        } else {
            this.melds.planHand(shoulders);
            sortHand(this.melds.pool, sort);
            int grouped = this.melds.countGroups();
            for (int j = 0; j < grouped; j++) {
                CardPile group = this.melds.groups[j];
                for (int k = 0; k < group.size(); k++) {
                    shoulders.moveToEnd(group.get(k));
                }
            }
        }
        this.layout.sortIntoSets(shoulders);
        int handSize = shoulders.size();
        int used = this.layout.countFilledPiles();
        int i = 0;
        for (int j2 = 0; j2 < used; j2++) {
            CardPile group2 = this.layout.piles[j2];
            for (int k2 = 0; k2 < group2.size(); k2++) {
                Card c = group2.get(k2);
                if (faceUp) {
                    c.posX = computeX(i, handSize, j2, used);
                } else {
                    // Face-down cards are placed as if everything were pile 0 of 1, so computeX
                    // never receives the real pile index.
                    c.posX = computeX(i, handSize, 0, 1);
                }
                c.posY = getLimit(i, handSize);
                c.angle = getOffsetY(i, handSize);
                i++;
                shoulders.moveToEnd(c);
            }
        }
    }
}
