/*
 * Turns incoming deep links into DeepLink objects that describe which screen to open, and builds
 * menu links back from screen metadata. convertDeepLink rewrites web links on the external domain
 * to the internal scheme, which is the only scheme parseLink accepts. parseLink then dispatches on
 * the host: auth and register give AuthDeepLink, menu goes to parseMenuSection, content to
 * parseContentLink, profile to parseProfileLink, and search and promocodes read the q parameter.
 * The static fragmentMetaSegmentMap is filled once at class load and shared by the menu, profile
 * and reverse deeplinkToUri paths, so a segment added there becomes reachable from all three.
 * getServerAlias separately names the backend a link targets.
 */
package com.galvarix.megafon.tv.misc.deep_links;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.ActionContext;
import com.galvarix.megafon.tv.app.FragmentMeta;
import com.galvarix.megafon.tv.misc.AuthType;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.content.ContentPackage;
import com.galvarix.megafon.tv.model.entity.content.Episode;
import com.galvarix.megafon.tv.model.entity.content.Movie;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.model.entity.content.Season;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardFragment;
import com.galvarix.megafon.tv.refactored.ui.main.MainFragment;
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment;
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment;
import com.galvarix.megafon.tv.refactored.ui.main.new_and_best.NewAndBestSectionFragment;
import com.galvarix.megafon.tv.refactored.ui.main.packages.PackagesSectionFragment;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.PersonalOfferFragment;
import com.galvarix.megafon.tv.refactored.ui.main.profile.ProfileSectionFragment;
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications.ManageNotificationsFragment;
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.ManageSubscriptionsFragment;
import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionFragment;
import com.galvarix.megafon.tv.refactored.ui.main.sport.event.SportEventFragment;
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.SportMainFragment;
import com.galvarix.megafon.tv.refactored.ui.main.tv.TVSectionFragment;
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.FavoritePreviewFragment;
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewFragment;
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment;
import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.PurchasedPreviewFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.loader.ProfileLoaderFragment;
import com.galvarix.megafon.tv.utils.Log;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeepLinkParser {
    public static final String TAG = Log.tag(DeepLinkParser.class);
    /**
     * Internal scheme, read from resources once at class initialization. parseLink accepts only
     * links with this scheme, and convertDeepLink and deeplinkToUri emit it.
     */
    public static final String SCHEME = ResHelper.getString(R.string.internal_link_scheme);

    /**
     * Hosts of external web links, each compared in getServerAlias to pick a fixed server alias.
     */
    public static final String EXTERNAL_HOST_PROD = ResHelper.getString(R.string.external_link_host_prod);
    public static final String EXTERNAL_HOST_STAGE = ResHelper.getString(R.string.external_link_host_stage);
    public static final String EXTERNAL_HOST_PR1 = ResHelper.getString(R.string.external_link_host_pr1);
    public static final String EXTERNAL_HOST_PR2 = ResHelper.getString(R.string.external_link_host_pr2);
    public static final String EXTERNAL_HOST_PR3 = ResHelper.getString(R.string.external_link_host_pr3);
    public static final String EXTERNAL_HOST_PR4 = ResHelper.getString(R.string.external_link_host_pr4);
    public static final String EXTERNAL_HOST_PR5 = ResHelper.getString(R.string.external_link_host_pr5);

    /**
     * Maps the first path segment of menu and profile links to the screen it opens, and
     * deeplinkToUri searches it in reverse by tag. It is a public, mutable HashMap, so its
     * iteration order does not follow the order of the put calls below.
     */
    public static final Map<String, FragmentMeta> fragmentMetaSegmentMap = new HashMap<>();

    static {
        fragmentMetaSegmentMap.put("main", NewAndBestSectionFragment.meta);
        fragmentMetaSegmentMap.put("tv", TVSectionFragment.getMeta());
        fragmentMetaSegmentMap.put("films", MoviesSectionFragment.meta);
        fragmentMetaSegmentMap.put("sport", SportMainFragment.meta);
        fragmentMetaSegmentMap.put("sport_event", SportEventFragment.meta);
        fragmentMetaSegmentMap.put("series", SeriesSectionFragment.meta);
        fragmentMetaSegmentMap.put("packages", PackagesSectionFragment.meta);
        fragmentMetaSegmentMap.put("profile", ProfileSectionFragment.meta);
        fragmentMetaSegmentMap.put("personal_offers", PersonalOfferFragment.meta);
        fragmentMetaSegmentMap.put("subscription_management", ManageSubscriptionsFragment.meta);
        fragmentMetaSegmentMap.put("manage_notifications", ManageNotificationsFragment.meta);

        // When the isYota feature is on, promotions and kids stay unmapped. For those segments
        // parseMenuSection then opens NewAndBestSectionFragment, and parseProfileLink returns
        // null.
        if (!AppInstance.getFeatures().isYota()) {
            fragmentMetaSegmentMap.put("promotions", ProfileLoaderFragment.meta);
            fragmentMetaSegmentMap.put("kids", KidsSectionFragment.meta);
        }
        // my resolves to the favorites screen by default, and parseMenuSection swaps in another
        // watch screen based on the second segment.
        fragmentMetaSegmentMap.put("my", FavoritePreviewFragment.meta);
    }

    /**
     * Picks the server alias for a link. The internal scheme is checked first, so internal links
     * always use the configured alias. A known external host maps to a fixed label, and any other
     * host also falls back to the configured alias.
     */
    public static String getServerAlias(Uri link) {
        if (SCHEME.equals(link.getScheme())) {
            return AppInstance.getConfig().getServerAlias();
        } else if (EXTERNAL_HOST_PROD.equals(link.getHost())) {
            return "Prod";
        } else if (EXTERNAL_HOST_STAGE.equals(link.getHost())) {
            return "Stage";
        } else if (EXTERNAL_HOST_PR1.equals(link.getHost())) {
            return "Preprod-1";
        } else if (EXTERNAL_HOST_PR2.equals(link.getHost())) {
            return "Preprod-2";
        } else if (EXTERNAL_HOST_PR3.equals(link.getHost())) {
            return "Preprod-3";
        } else if (EXTERNAL_HOST_PR4.equals(link.getHost())) {
            return "Preprod-4";
        } else if (EXTERNAL_HOST_PR5.equals(link.getHost())) {
            return "Preprod-5";
        } else {
            return AppInstance.getConfig().getServerAlias();
        }
    }

    public static Uri convertDeepLink(Uri deepLink) {
        String linkString = deepLink.toString();
        if (linkString.contains("megafon.tv")) {
            int domainIndex = linkString.indexOf("megafon.tv");
            int slashIndex = linkString.indexOf('/', domainIndex);
            linkString = SCHEME + "://" + linkString.substring(slashIndex + 1);
        }
        return Uri.parse(linkString);
    }

    /**
     * Enum.valueOf throws both for a host that matches no constant and for a null host. Both cases
     * become unknown, which parseLink turns into null.
     */
    public static DeepLinkHost getHost(Uri deepLink) {
        try {
            return DeepLinkHost.valueOf(deepLink.getHost());
        } catch (Exception e) {
            return DeepLinkHost.unknown;
        }
    }

    /**
     * Null or empty input gives null. The whole string is percent-decoded before parsing, so a
     * link passed fully encoded still yields its scheme and host. An encoded & or / inside a query
     * value becomes a real separator at this step.
     */
    public static DeepLink parseLink(String strDeepLink) {
        if (TextUtils.isEmpty(strDeepLink)) return null;
        strDeepLink = Uri.decode(strDeepLink);
        return parseLink(Uri.parse(strDeepLink));
    }

    /**
     * Only the internal scheme is parsed. Any other scheme, and any host without a case below
     * (including unknown), gives null.
     */
    public static DeepLink parseLink(Uri deepLink) {
        String scheme = deepLink.getScheme();
        if (SCHEME.equals(scheme)) {
            DeepLinkHost host = getHost(deepLink);
            List<String> pathSegments = deepLink.getPathSegments();

            switch (host) {
                case auth:
                    // auth/password_recovery opens password reset, while auth with any other path
                    // or no path opens login.
                    if (!pathSegments.isEmpty() && pathSegments.get(0).equals("password_recovery")) {
                        return new AuthDeepLink(AuthType.PasswordReset);
                    }
                    return new AuthDeepLink(AuthType.Login);
                case register:
                    return new AuthDeepLink(AuthType.Registration);
                case menu:
                    // The query is passed to the link built by parseMenuSection while still
                    // encoded.
                    return parseMenuSection(pathSegments).withQueryParams(deepLink.getEncodedQuery());
                case content:
                    return parseContentLink(deepLink, pathSegments);
                case profile:
                    return parseProfileLink(deepLink, pathSegments);
                case search:
                    // getQueryParameter returns the decoded q value, or null when q is absent, and
                    // that null is stored as the prefilled value.
                    return new SearchDeepLink(deepLink.getQueryParameter("q"));
                case promocodes:
                    return new PromoCodeDeepLink(deepLink.getQueryParameter("q"));
            }
        }
        return null;
    }

    /**
     * An empty path or an unmapped first segment gives null.
     */
    public static DeepLink parseProfileLink(Uri deepLink, List<String> pathSegments) {
        // Unlike parseMenuSection, this has no fallback screen.
        if (pathSegments != null && pathSegments.size() > 0 && fragmentMetaSegmentMap.get(pathSegments.get(0)) != null) {
            return new ProfileDeepLink(fragmentMetaSegmentMap.get(pathSegments.get(0)));
        }
        return null;
    }

    // Path is either collections/<id> or up to three kind/id pairs (e.g. series, season, episode)
    public static DeepLink parseContentLink(Uri deepLink, List<String> pathSegments) {
        // Fewer than two segments cannot form a kind/id pair, so they fall through to the main
        // screen.
        if (pathSegments != null && pathSegments.size() >= 2) {
            // collections/<id> opens a collection. The referrer_screen, kind and query parameters
            // are passed along and are null when absent.
            if ("collections".equals(pathSegments.get(0))) {
                String id = pathSegments.get(1);
                String referrerScreen = deepLink.getQueryParameter("referrer_screen");
                String category = deepLink.getQueryParameter("kind");
                String query = deepLink.getQueryParameter("query");
                return new CollectionDetailsDeepLink(id, referrerScreen, category, query);
            }
            // extractContent never returns null. Segments beyond the pairs read here are ignored,
            // so a fifth segment without a sixth is dropped.
            BaseContent rootContent = extractContent(pathSegments.get(0), pathSegments.get(1));
            BaseContent childContent = null;
            BaseContent blastingProgramme = null;
            if (pathSegments.size() >= 4) {
                childContent = extractContent(pathSegments.get(2), pathSegments.get(3));
            }

            if (pathSegments.size() >= 6) {
                blastingProgramme = extractContent(pathSegments.get(4), pathSegments.get(5));
            }

            // A channel path that ends in a programme kind with no id (three segments) gets a
            // placeholder Programme with an empty id. This lets the programme branch below still
            // apply and carry the channel id.
            if (rootContent.getKind() == ContentKind.Channel && pathSegments.size() == 3) {
                if (ContentKind.Companion.getByStringValue(pathSegments.get(2)) == ContentKind.Programme) {
                    childContent = new BaseContent(ContentKind.Programme, "");
                }
            }

            // A programme under a channel is opened in place of the channel; otherwise the root is
            // opened and the child only refines it. For example, Channel 5 followed by Programme
            // 11 opens Programme 11 with channelId 5.
            BaseContent contentToOpen = rootContent.getKind() == ContentKind.Channel && childContent != null && childContent.getKind() == ContentKind.Programme ? childContent : rootContent;

            // Content of kind Unknown opens the main screen instead of a details page.
            if (contentToOpen.getKind() == ContentKind.Unknown) {
                return new MenuSectionDeepLink(MainFragment.meta);
            }

            ContentDetailsDeepLink link = new ContentDetailsDeepLink(contentToOpen);
            // Season and episode ids apply only to a series root with a season child, and the
            // third pair's id is used as the episode id whatever its kind. For Series 7, Season 8
            // and a third pair with id 9, the link opens 7 with seasonId 8 and episodeId 9.
            if (contentToOpen.getKind() == ContentKind.Series && childContent != null && childContent.getKind() == ContentKind.Season) {
                link.setSeasonId(childContent.getId());
                if (blastingProgramme != null) {
                    link.setEpisodeId(blastingProgramme.getId());
                }
            }

            if (contentToOpen.getKind() == ContentKind.Programme && rootContent.getKind() == ContentKind.Channel) {
                link.setChannelId(rootContent.getId());
            }

            return link;
        }
        return new MenuSectionDeepLink(MainFragment.meta);
    }

    /**
     * Builds a content stub of the matching class from a kind string and an id. MixedGroup is
     * mapped to Mixed by hand before the general lookup. Group kinds are wrapped in a
     * ContentPackage, and any kind not listed, including an unrecognized one, becomes a plain
     * BaseContent.
     */
    public static BaseContent extractContent(String contentKind, String contentId) {
        ContentKind kind;
        if ("MixedGroup".equals(contentKind)) {
            kind = ContentKind.Mixed;
        } else {
            kind = ContentKind.Companion.getByStringValue(contentKind);
        }

        switch (kind) {
            case Film:
                return new Movie(contentId);
            case Series:
                return new Series(contentId);
            case Season:
                return new Season(contentId);
            case Episode:
                return new Episode(contentId);
            case Channel:
                return new Channel(contentId);
            case Programme:
                return new Program(contentId);
            case SeasonsGroup:
            case ChannelsGroup:
            case Mixed:
            case MixedEst:
                return new ContentPackage(new BaseContent(kind, contentId));
        }

        return new BaseContent(kind, contentId);
    }

    /**
     * Builds a menu link for a screen, the reverse of parseMenuSection. Screens are matched by tag
     * rather than by object identity.
     */
    public static Uri deeplinkToUri(FragmentMeta fragmentMeta) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(SCHEME)
                .authority(DeepLinkHost.menu.name());
        // The four watch screens share the my segment and are told apart by a second segment,
        // which parseMenuSection's my switch reads back.
        if (fragmentMeta.getTag().equals(FavoritePreviewFragment.meta.getTag())) {
            builder.appendPath("my");
            builder.appendPath("favorite");
        } else if (fragmentMeta.getTag().equals(HistoryPreviewFragment.meta.getTag())) {
            builder.appendPath("my");
            builder.appendPath("history");
        } else if (fragmentMeta.getTag().equals(PurchasedPreviewFragment.meta.getTag())) {
            builder.appendPath("my");
            builder.appendPath("owned");
        } else if (fragmentMeta.getTag().equals(OfflinePreviewFragment.meta.getTag())) {
            builder.appendPath("my");
            builder.appendPath("downloaded");
        } else {
            String[] paths = fragmentMetaSegmentMap.keySet().toArray(new String[0]);
            String path = paths[0];
            for (Map.Entry<String, FragmentMeta> entry : fragmentMetaSegmentMap.entrySet()) {
                if (fragmentMeta.getTag().equals(entry.getValue().getTag())) {
                    path = entry.getKey();
                    break;
                }
            }
            builder.appendPath(path);
        }
        return builder.build();
    }

    /**
     * Turns menu path segments into a link. An empty or null path opens MainFragment, while an
     * unmapped first segment opens NewAndBestSectionFragment.
     */
    public static DeepLink parseMenuSection(List<String> pathSegments) {
        if (pathSegments != null && !pathSegments.isEmpty()) {
            FragmentMeta fragmentMeta = fragmentMetaSegmentMap.get(pathSegments.get(0));
            if (fragmentMeta == null) fragmentMeta = NewAndBestSectionFragment.meta;

            DeepLink returnDeepLink;
            if (fragmentMeta.getTag().equals(ProfileLoaderFragment.meta.getTag())) {
                PromotionsDeepLink promotionsDeepLink = new PromotionsDeepLink();
                // promotions/upsale marks a tariff list and takes an optional third segment as the
                // target tariff SMS number. Any other second segment is treated as a promotion id.
                if (pathSegments.size() > 1) {
                    if (pathSegments.get(1).equals("upsale")) {
                        promotionsDeepLink.setTariffList(true);
                        if (pathSegments.size() > 2) {
                            promotionsDeepLink.setTargetTariffSmsNumber(pathSegments.get(2));
                        }
                    } else {
                        promotionsDeepLink.setPromotionId(pathSegments.get(1));
                    }
                }
                returnDeepLink = promotionsDeepLink;
            } else if (fragmentMeta.getTag().equals(PersonalOfferFragment.meta.getTag())) {
                PersonalOfferDeepLink offerDeepLink = new PersonalOfferDeepLink();
                if (pathSegments.size() > 1) {
                    // personal_offers/<id> sets the offer id; without a second segment the id
                    // stays null.
                    offerDeepLink.setId(pathSegments.get(1));
                }
                returnDeepLink = offerDeepLink;
            } else if (fragmentMeta.getTag().equals(ManageNotificationsFragment.meta.getTag())) {
                // the same screen as profile/manage_notifications
                returnDeepLink = new ProfileDeepLink(fragmentMeta);
            } else {
                MenuSectionDeepLink menuSectionDeepLink = new MenuSectionDeepLink(fragmentMeta);
                if (pathSegments.size() > 1) {
                    // The bundle is fetched before the my switch may replace the link. That switch
                    // writes no arguments, and every branch that fills args keeps the original
                    // link, so nothing written here is lost.
                    Bundle args = menuSectionDeepLink.getFragmentArgs();
                    if (pathSegments.get(0).equals("my")) {
                        // An unrecognized second segment after my keeps the favorites screen that
                        // my maps to.
                        switch (pathSegments.get(1)) {
                            case "owned":
                                menuSectionDeepLink = new MenuSectionDeepLink(PurchasedPreviewFragment.meta);
                                break;
                            case "history":
                                menuSectionDeepLink = new MenuSectionDeepLink(HistoryPreviewFragment.meta);
                                break;
                            case "favorite":
                                menuSectionDeepLink = new MenuSectionDeepLink(FavoritePreviewFragment.meta);
                                break;
                            case "downloaded":
                                menuSectionDeepLink = new MenuSectionDeepLink(OfflinePreviewFragment.meta);
                                break;
                        }
                    } else if (fragmentMeta.getTag().equals(TVSectionFragment.getMeta().getTag())) {
                        // For tv/<viewMode>/<genreId>, the second segment sets the view mode and
                        // an optional third segment sets the genre.
                        TVSectionFragment.addViewModeArgument(args, pathSegments.get(1));
                        if (pathSegments.size() > 2) {
                            TVSectionFragment.addGenreIdArgument(args, pathSegments.get(2));
                        }

                    } else if (fragmentMeta.getTag().equals(SportMainFragment.meta.getTag())) {
                        SportMainFragment.addGenre(args, pathSegments.get(1));

                    } else if (fragmentMeta.getTag().equals(SportEventFragment.meta.getTag())) {
                        // sport_event/<id> adds the event as content of kind Sport, tagged as
                        // coming from a deep link.
                        args.putAll(BaseContentCardFragment.addContentArg(pathSegments.get(1), ContentKind.Sport, ActionContext.fromDeepLink()));
                    }
                }
                returnDeepLink = menuSectionDeepLink;
            }
            return returnDeepLink;
        } else {
            return new MenuSectionDeepLink(MainFragment.meta);
        }
    }
}
