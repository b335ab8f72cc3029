package vigo.sdk;

/**
 * Layout ids passed to inflate. They must equal the ids in the compiled resource table.
 */
public final class R$layout {
    public static final int activity_feedback = 2131558433;
    public static final int activity_feedback_dark = 2131558434;
    public static final int background_finish_layout = 2131558445;
    public static final int background_rate_layout = 2131558446;
    public static final int check_item = 2131558456;
    public static final int check_item_dark = 2131558457;
    public static final int fragment_comment = 2131558573;
    public static final int fragment_rate = 2131558648;
    public static final int fragment_select_answers = 2131558663;
}
