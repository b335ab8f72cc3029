// Stand-in for the ad network SDK's in-stream request configuration.
package com.yandex.mobile.ads.instream

class InstreamAdRequestConfiguration
