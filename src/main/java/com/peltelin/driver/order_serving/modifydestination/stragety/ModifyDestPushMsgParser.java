/*
 * Receives push 54 as a registered PushReceiver, and as an AbsModifyDestPushMsgParser it also
 * registers itself under type 54 when constructed. onReceive parses the payload once into a
 * JsonObject and picks a branch by its keys: a change request, a departure change that is fetched
 * from the server and then broadcast, or a destination outcome. The driver's reply to a request
 * comes back through getParser(54) to handleReplyResponse, which only logs it.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import android.content.Intent;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper;
import com.peltelin.driver.order_serving.modifydeparture.api.ModifyDepartureBiz;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

import push.PushReceiver;
import spi.ServiceProvider;

/**
 * The passenger's change of the trip (common push 54): a request with a show time asks the driver
 * through the destination card; a departure change (update_type 2) is fetched with
 * {@link ModifyDepartureBiz} and announced to the map; any other body is the outcome of a
 * destination change, announced to the card and the map.
 */
@ServiceProvider(PushReceiver.class)
public class ModifyDestPushMsgParser extends AbsModifyDestPushMsgParser implements PushReceiver {
    /**
     * The push registration and the parser registry both use this one type.
     */
    public static final int PUSH_TYPE = 54;
    public static final int UPDATE_TYPE_DEPARTURE = 2;

    public ModifyDestPushMsgParser() {
        super(PUSH_TYPE);
    }

    @Override
    public int getMessageType() {
        return PUSH_TYPE;
    }

    @Override
    public void onReceive(String payload) {
        Gson gson = new Gson();
        JsonObject body = gson.fromJson(payload, JsonObject.class);
        // show_time is checked first, so a body with show_time is always a request, whatever its
        // update_type.
        if (body.has("show_time")) {
            ModifyDestinationHelper.broadcastModifyRequest(gson.fromJson(body, RequestModifyDestinationModel.class));
        } else if (body.has("update_type") && body.get("update_type").getAsInt() == UPDATE_TYPE_DEPARTURE) {
            // This branch reads update_id and oid straight from the body, so both keys must be
            // present.
            requestDeparture(body.get("update_id").getAsString(), body.get("oid").getAsString());
        } else {
            // Everything else, including a body without update_type, is taken as a destination
            // outcome.
            ModifyDestinationHelper.broadcastModifyResult(gson.fromJson(body, ModifyDestinationResultModel.class));
        }
    }

    /**
     * Static, so the network callback holds no reference to the parser.
     */
    private static void requestDeparture(String updateId, String oid) {
        new ModifyDepartureBiz().updateDeparture(updateId, oid, new NetRequestCallback<ModifyDepartureResultModel>() {
            @Override
            public void onReceiveResponse(String requestId, ModifyDepartureResultModel response) {
                // Only a successful answer that has a departure is broadcast; errors and empty
                // answers are dropped without notice.
                if (response == null || response.errno != 0 || response.getDeparture() == null) {
                    return;
                }
                Intent intent = new Intent("action_departure_modified_by_passenger");
                // Put under the key ModifyDepartureHelper.parseResult reads, so the receiver gets
                // the same ModifyDepartureResultModel back.
                intent.putExtra(ModifyDepartureHelper.BUNDLE_DATA, response);
                BroadcastUtil.sendBroadcast(intent);
            }

            // Network errors send no broadcast.
            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
            }
        });
    }

    /** The driver's reply was taken; the outcome comes as its own push. */
    @Override
    public void handleReplyResponse(ModifyDestinationReplyResponse response) {
        // Only errno is read, so response must not be null here.
        Logger2.getLogger().info("ModifyDestPushMsgParser reply taken, errno = " + response.errno);
    }
}
