/*
 * Live schedule that drops finished programs and refills its program list from the
 * upcoming-programs API. update removes finished items and calls loadMore when few remain. The
 * RequestCoordinator keeps at most one request running, and mNoMoreData blocks further requests
 * once the server returns fewer programs than were asked for.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.Log;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LiveScheduleViewModel extends ChannelScheduleViewModel {

    private final RequestCoordinator mUpdateRequest = new RequestCoordinator();

    private boolean mNoMoreData = false;

    public LiveScheduleViewModel() {
    }

    public LiveScheduleViewModel(ContentViewModel contentViewModel) {
        super(contentViewModel);
    }

    /**
     * Removes all programs with state {@link Program.ProgramState#FINISHED} and loads more if amount of programs is not
     * greater than {@code minCount} and there is possibility to load more
     */
    public void update(int minCount) {
        // Without a list there is nothing to prune or refill.
        if (getPrograms() == null) {
            return;
        }

        Iterator<Program> iterator = getPrograms().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getState() == Program.ProgramState.FINISHED) {
                iterator.remove();
            }
        }

        // E.g. with minCount 2, three remaining programs skip loading, while two remaining trigger
        // a request.
        if (getPrograms().size() > minCount) {
            return;
        }

        loadMore(5);
    }

    private void loadMore(final int loadCount) {
        if (mNoMoreData) {
            Log.tag(this);
            return;
        }
        // Skips the request while an earlier one is still running, so responses do not overlap.
        if (mUpdateRequest.hasProcessingCall()) {
            return;
        }

        // Requires a channel, since its id selects the upcoming programs.
        mUpdateRequest.launchCall(BmpRestClient.getApi().getChannelUpcoming(getChannel().getId(), loadCount), new BaseResultHandler<List<Program>>() {
            @Override
            public void onSuccess(Call<List<Program>> call, Response<List<Program>> response) {
                int programsCount = response.body() != null ? response.body().size() : 0;
                if (programsCount > 0) {
                    // Replaces the list instead of appending, so the response becomes the whole
                    // schedule; an empty or null body keeps the current programs.
                    getPrograms().clear();
                    getPrograms().addAll(response.body());
                }

                // E.g. asking for 5 and getting 3 sets the flag and blocks later loads; getting
                // all 5 clears it.
                mNoMoreData = programsCount < loadCount;
            }
        });
    }
}
