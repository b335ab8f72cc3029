/*
 * Gson model of sender settings: a receiver namespace and id, plus a nested start command holding
 * a receiver config URL, an action and a uid. All fields are private and have no accessors here.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class CafSender {

    @SerializedName("receiver_namespace")
    private var receiverNamespace: String? = null

    @SerializedName("receiver_id")
    private var receiverId: String? = null

    @SerializedName("commands")
    private val commands: Commands? = null

    internal class Commands {

        @SerializedName("start")
        private var start: Start? = null

        internal class Start {
            @SerializedName("receiver_config_url")
            private var receiverConfigUrl: String? = null

            @SerializedName("action")
            private var action: String? = null

            @SerializedName("uid")
            private var uid: String? = null
        }
    }
}
