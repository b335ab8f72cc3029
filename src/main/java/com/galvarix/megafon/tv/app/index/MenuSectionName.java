/*
 * Lists the menu sections and pairs each one with the string resource for its title. The enum is
 * marked deprecated.
 */
package com.galvarix.megafon.tv.app.index;

import com.galvarix.megafon.tv.lib.R;

@Deprecated
public enum MenuSectionName {

    Search(R.string.menu_section_search),
    NewAndBest(R.string.menu_section_new_and_best),
    TV(R.string.menu_section_tv),
    Movies(R.string.menu_section_movies),
    Series(R.string.menu_section_series),
    Sport(R.string.menu_section_spost),
    Kids(R.string.menu_section_kids),
    Recommendations(R.string.menu_section_recommendations),
    Packages(R.string.menu_section_packages),
    ManageSubscriptions(R.string.menu_section_manage_subscriptions),
    MyContent(R.string.menu_section_my_content),
    Favorites(R.string.menu_section_favorites),
    Purchased(R.string.menu_section_purchased),
    History(R.string.menu_section_history),
    PromoCode(R.string.menu_auth_promo_code),
    Profile(R.string.menu_auth_personal_info),
    Login(R.string.menu_section_login),
    /**
     * AccountOptions passes 0, which Android never assigns as a resource id, so this constant has
     * no title string to look up.
     */
    AccountOptions(0);

    /**
     * String resource id of the section title. The constructor sets it once, and callers read the
     * field directly.
     */
    public final int titleResId;

    MenuSectionName(int titleResId) {
        this.titleResId = titleResId;
    }
}
