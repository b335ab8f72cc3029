// Stand-in for the ad network SDK's in-stream media file.
package com.yandex.mobile.ads.instream.model

interface MediaFile
