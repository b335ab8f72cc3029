// Stand-in for the ad network SDK's in-stream ad; this stand-in never loads one.
package com.yandex.mobile.ads.instream

interface InstreamAd
