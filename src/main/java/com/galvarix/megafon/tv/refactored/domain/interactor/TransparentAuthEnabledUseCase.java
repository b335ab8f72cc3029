/*
 * Changes the device's transparent-auth flag on the server and mirrors it in local Settings under
 * "transparent_auth_enabled". The stored value is read first, and when it already equals the
 * requested one the Observable emits and completes at once without any request. Otherwise a
 * DeviceFlagsBuilder carrying the new value goes to UserProfileManager.patchDeviceFlags. Its
 * success callback persists the value before emitting.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor;

import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread;
import com.galvarix.megafon.tv.refactored.domain.interactor.common.Irrelevant;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;
import com.galvarix.megafon.tv.rest.bmp.request_body.DeviceFlagsBuilder;

import io.reactivex.Observable;

public class TransparentAuthEnabledUseCase extends UseCaseParams<Irrelevant, TransparentAuthEnabledUseCase.Params> {

    public static final class Params {
        public final boolean enabled;

        public Params(boolean enabled) {
            this.enabled = enabled;
        }

        public static Params forEnabled(boolean enabled) {
            return new Params(enabled);
        }
    }

    public final Settings settings;

    public TransparentAuthEnabledUseCase(ExecutionThread executionThread,
                                         PostExecutionThread postExecutionThread,
                                         Settings settings) {
        super(executionThread, postExecutionThread);
        this.settings = settings;
    }

    @Override
    public Observable<Irrelevant> buildUseCaseObservable(Params params) {
        return Observable.create(emitter -> {
            // A missing setting reads as true, so with nothing stored, enabled=true returns
            // immediately while enabled=false sends the patch.
            boolean currentValue = settings.readSetting(Boolean.class, "transparent_auth_enabled", Boolean.TRUE);
            if (params.enabled == currentValue) {
                emitter.onNext(Irrelevant.INSTANCE);
                emitter.onComplete();
                return;
            }

            DeviceFlagsBuilder flags = new DeviceFlagsBuilder()
                    .setWantTransparentAuth(params.enabled);

            IRequestMonitor requestMonitor = UserProfileManager.get().patchDeviceFlags(flags, () -> {
                // Writing before onNext means subscribers already find the new value in Settings
                // when they react.
                settings.writeSetting("transparent_auth_enabled", params.enabled)
                        .commit(true);

                emitter.onNext(Irrelevant.INSTANCE);
                emitter.onComplete();
            });

            // If the subscription is disposed, the patch call is cancelled and the setting stays
            // unchanged, since only the success callback writes it.
            emitter.setCancellable(requestMonitor::cancelCall);
        });
    }
}
