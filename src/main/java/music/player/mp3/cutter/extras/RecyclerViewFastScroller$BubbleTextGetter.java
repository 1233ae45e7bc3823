package music.player.mp3.cutter.extras;

@SuppressWarnings("unused")
public interface RecyclerViewFastScroller$BubbleTextGetter {
    String getTextToShowInBubble(int position);
}
