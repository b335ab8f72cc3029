package vigo.sdk;

/**
 * View ids looked up with findViewById in the feedback fragments. Each must equal the id the
 * layouts are compiled with, or lookups return null.
 */
public final class R$id {
    public static final int checkItems = 2131362090;
    public static final int comment_textinputlayout = 2131362167;
    public static final int feedback_send_button = 2131362348;
    public static final int fragment_holder = 2131362371;
    public static final int gaming_layout = 2131362375;
    public static final int layout = 2131362537;
    public static final int question_holder = 2131362891;
    public static final int rating_bar = 2131362900;
    public static final int rating_bg = 2131362901;
    public static final int select_answers_scrollview = 2131362992;
    public static final int stars_header = 2131363050;
    public static final int text_awesome = 2131363240;
    public static final int text_awful = 2131363241;
    public static final int user_feedback_textedit = 2131363312;
}
