/*
 * Declares the navigation operations that screens call: starting online, offline, trailer and
 * program playback, and opening content details, collections, series, deep links, login, password
 * reset, meta info and tariff screens, plus showing an unhandled error. Callers get an
 * implementation through fromContext, which searches the Android context wrapper chain for a
 * context implementing this interface. When none is found, the shared STUB proxy absorbs every
 * call, so callers can invoke navigation without a null check.
 */
package com.galvarix.megafon.tv.app;

import android.content.Context;
import android.content.ContextWrapper;

import com.galvarix.megafon.tv.analytics.ActionContext;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.misc.deep_links.ContentDetailsDeepLink;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.content.Episode;
import com.galvarix.megafon.tv.model.entity.content.Movie;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.model.entity.content.Season;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;
import com.galvarix.megafon.tv.refactored.data.entity.offline.EpisodeWithAsset;
import com.galvarix.megafon.tv.refactored.data.entity.offline.MovieWithAsset;
import com.galvarix.megafon.tv.refactored.player.ContentLoadData;
import com.galvarix.megafon.tv.refactored.player.PlaybackData;
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason;
import com.galvarix.megafon.tv.refactored.ui.details.meta.model.FullMetaInfo;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.utils.Log;

import java.lang.reflect.Proxy;

public interface INavigationController {

    void startOnlinePlayback(ContentLoadData contentLoadData, boolean autoSwitchToPlayer);

    void startOfflineMoviePlayback(MovieWithAsset movieWithAsset);

    void startOfflineEpisodePlayback(EpisodeWithAsset episodeWithAsset,
                                     String episodesSeasonId);

    void startTrailerPlayback(BaseContent trailer, BaseContent episdeContent, StreamLoadReason streamLoadReason);

    void startTrailersSausage(ContentLoadData.PreviewVideo.TrailerSausage trailerSausage, PlaybackData playbackData);

    void startMoviePlayback(Movie movie, boolean autoPlay);

    void startSeriesPlayback(Series rootSeries, Season season, Episode episode, boolean autoPlay);

    void startProgramPlayback(Channel channel, Program program, Ownership ownership, boolean autoPlay);

    void openCollection(String collectionBmpId, String overrideTitle, ActionContext actionContext,
                        String trendName, String trendPosition);

    void openContentDetails(String contentModelKey, ContentKind expectedContentKind,
                            ActionContext actionContext, int episodeNumber);

    void openContentDetails(String contentModelKey, ContentKind expectedContentKind,
                            ActionContext actionContext);

    void openPackageContentList(String packageId, String packageTitle,
                                ContentKind expectedContentKind, ActionContext actionContext);

    void openSeries(Series series, Season season, Episode episode, ActionContext actionContext);

    void startConnectionSmartPromo();

    void openSeriesAutoPlay(Series series, Season selectedSeason, Episode selectedEpisode,
                            ActionContext actionContext);

    void openDeepLinkSync(String deepLink);

    void openSeriesDeepLink(ContentDetailsDeepLink deepLink);

    void openLoginInput();

    void openPasswordReset();

    void openLoginInput(GAHelper.LoginContext loginContext, String ticketId);

    void openLoginInput(GAHelper.LoginContext loginContext);

    void openLoginInput(Boolean goToWatchFragment);

    void checkAndOpenDeepLink(String deepLink);


    /**
     * Checks the given context first and then each base context in turn, returning the first one
     * that implements this interface; for example, a wrapper around an activity that implements it
     * is unwrapped until that activity is reached. A null context fails the instanceof test and
     * yields STUB.
     */
    static INavigationController fromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof INavigationController) {
                return (INavigationController) context;
            }
            // The loop stops at the first context that is not a ContextWrapper, since only a
            // wrapper has a base context to descend into; reaching that point without a match
            // means no controller exists in the chain.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return STUB;
    }

    // no-op fallback used when no navigation controller is found in the context chain
    INavigationController STUB = (INavigationController) Proxy.newProxyInstance(INavigationController.class.getClassLoader(),
            new Class[]{INavigationController.class}, (proxy, method, args) -> {
                Log.tag(INavigationController.class);
                method.getName();
                // Returning null is acceptable because every abstract method of this interface
                // returns void; fromContext, being static, is never routed through the proxy.
                return null;
            });

    void openMetaInfo(FullMetaInfo fullMetaInfo);

    void showUnhandledError(BmpApiError error);

    void openTariffList();
}
