/*
 * Loads device data for a DeviceResult request as an ApiTask. onItem passes the request to
 * LoaderFactory.fetchDevice and returns the whole response on success. On failure it logs a
 * message carrying the task name, reports the error through reportFailure and returns null.
 * onEmpty logs and returns null as well.
 */
package app.fetch.device;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.api.model.DeviceResponse;
import app.messages.Strings;
import app.request.ApiTask;

import java.text.MessageFormat;

public class DeviceLoader extends ApiTask<DeviceResult, DeviceResponse> {

    public DeviceLoader() {
        super(Strings.getString(94), Integer.toString(112), true);
    }

    @Override
    public DeviceResponse onEmpty(@NonNull Context context) {
        Strings.getSettings().info(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public DeviceResponse onItem(@NonNull DeviceResult request) {
        DeviceResponse response = LoaderFactory.fetchDevice(request);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(MessageFormat.format(Strings.getString(95), getTaskName()));
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        return response;
    }
}
