package hd.light.adapter.card;

/**
 * One card of a list: a title over its text.
 */
public final class CardItem {
    public final String title;
    public final String content;

    public CardItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
