/*
 * Loads device data in the background via LoaderFactory.requestDevice; a successful response is
 * returned, a failed one is logged with the task name, reported and replaced by null.
 */
package app.sync.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.profile.DeviceRequest;
import app.analytics.payload.profile.DeviceResponse;
import app.async.AsyncTaskBase;
import app.messages.Strings;

import java.text.MessageFormat;

public class DeviceLoader extends AsyncTaskBase<DeviceRequest, DeviceResponse> {

    public DeviceLoader() {
        super(Strings.getString(164), Integer.toString(172), true);
    }

    @Override
    public DeviceResponse load(@NonNull Context context, DeviceRequest device) {
        DeviceResponse res = LoaderFactory.requestDevice(device);

        if (!res.isSuccess()) {
            Strings.getSettings().log(MessageFormat.format(Strings.getString(95), getTaskName()));
            // A nonzero error code takes priority; when it is 0 the result code goes out, so error
            // 0 with result 6 reports 6.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        return res;
    }
}
