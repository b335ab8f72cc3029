/*
 * Models a VAST-style ad as either a Wrapper that points to another ad tag or an InLine ad that
 * carries its own content. createFromXml reads one ad node, and createFromAd converts a video ad
 * and media file from the mobile ads SDK. The += operator folds a Wrapper into an existing ad by
 * changing its lists in place and replacing its uuid.
 */
package ru.valvoro.models

import com.yandex.mobile.ads.instream.model.MediaFile
import com.yandex.mobile.ads.video.models.ad.VideoAd
import org.w3c.dom.Node
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.text
import ru.valvoro.extensions.xpath
import java.util.UUID

/**
 * uuid is a var because plusAssign overwrites it, and unwrappedLinks gains one reference URI per
 * merge.
 */
open class Ad(
  val ID: String?,
  val adSystem: String?,
  val impression: MutableList<String>,
  val errors: MutableList<String>,
  val creatives: List<Creative?>,
  val extensions: MutableList<Extension>,
  var uuid: String,
  val unwrappedLinks: MutableList<String>
) {
  /**
   * Ad that carries a referenceUri to another ad tag instead of final content.
   */
  class Wrapper(
    ID: String?,
    adSystem: String?,
    impression: MutableList<String>,
    errors: MutableList<String>,
    creatives: List<Creative?>,
    extensions: MutableList<Extension>,
    uuid: String,
    unwrappedLinks: MutableList<String>,
    val referenceUri: String
  ) : Ad(
    ID = ID,
    adSystem = adSystem,
    impression = impression,
    errors = errors,
    creatives = creatives,
    extensions = extensions,
    uuid = uuid,
    unwrappedLinks = unwrappedLinks
  )

  /**
   * Final ad, with an optional title and description.
   */
  class InLine(
    ID: String?,
    adSystem: String?,
    impression: MutableList<String>,
    errors: MutableList<String>,
    creatives: List<Creative?>,
    extensions: MutableList<Extension>,
    uuid: String,
    unwrappedLinks: MutableList<String>,
    val adTitle: String?,
    val description: String?
  ) : Ad(
    ID = ID,
    adSystem = adSystem,
    impression = impression,
    errors = errors,
    creatives = creatives,
    extensions = extensions,
    uuid = uuid,
    unwrappedLinks = unwrappedLinks
  )

  companion object {
    /**
     * Returns null when the node has neither a Wrapper nor an InLine child. If both are present,
     * the Wrapper branch wins because it is checked first.
     */
    fun createFromXml(node: Node): Ad? {
      val wrapperNode: Node? = node.atXPath("Wrapper")
      val inLineNode: Node? = node.atXPath("InLine")

      when {
        wrapperNode != null -> {
          // The id is read from the id attribute of the node that encloses Wrapper, and it stays
          // null when that attribute is absent.
          val id = wrapperNode.atXPath("../@id")?.text()
          val adSystem = wrapperNode.atXPath("AdSystem")?.text()
          val impression = mutableListOf<String>()
          val errors = mutableListOf<String>()
          val creatives = wrapperNode.xpath("Creatives/Creative")
            .map { Creative.createFromXml(it) }
            .filterNotNull()
            .toMutableList()
          val extensions = mutableListOf<Extension>()
          val unwrappedLinks = mutableListOf<String>()

          // A new random uuid is made on every parse, so parsing the same XML twice gives two
          // different uuids.
          val uuid = UUID.randomUUID().toString()

          // Impression texts are trimmed, and blank or missing ones are dropped: "  x  " becomes
          // "x", and "   " is skipped.
          impression.addAll(
            wrapperNode.xpath("Impression")
              .map { it.text()?.trim() }
              .filter { it.isNullOrBlank().not() }
              .filterNotNull()
          )
          // Error texts are trimmed, but only null ones are dropped, so an empty NoBannerError
          // element still adds an empty string.
          errors.addAll(
            wrapperNode.xpath("NoBannerError")
              .map { it.text()?.trim() }
              .filterNotNull()
          )
          extensions.addAll(
            wrapperNode.xpath("Extensions/Extension")
              .map { Extension.createFromXml(it) }
              .filterNotNull()
              .toMutableList())

          val vastAdTagURI = wrapperNode.atXPath("VASTAdTagURI")?.text()

          return Wrapper(
            ID = id,
            adSystem = adSystem,
            impression = impression,
            errors = errors,
            creatives = creatives,
            extensions = extensions,
            uuid = uuid,
            unwrappedLinks = unwrappedLinks,
            referenceUri = vastAdTagURI!!
          )
        }
        inLineNode != null -> {
          val id = inLineNode.atXPath("../@id")?.text()
          val adSystem = inLineNode.atXPath("AdSystem")?.text()
          val impression = mutableListOf<String>()
          val errors = mutableListOf<String>()
          val creatives = inLineNode.xpath("Creatives/Creative")
            .map { Creative.createFromXml(it) }
            .filterNotNull()
            .toMutableList()
          val extensions = mutableListOf<Extension>()
          val unwrappedLinks = mutableListOf<String>()

          val uuid = UUID.randomUUID().toString()

          impression.addAll(
            inLineNode.xpath("Impression")
              .map { it.text()?.trim() }
              .filter { it.isNullOrBlank().not() }
              .filterNotNull()
          )
          errors.addAll(
            inLineNode.xpath("NoBannerError")
              .map { it.text()?.trim() }
              .filterNotNull()
          )
          extensions.addAll(
            inLineNode.xpath("Extensions/Extension")
              .map { Extension.createFromXml(it) }
              .filterNotNull()
              .toMutableList())

          val adTitle = inLineNode.atXPath("AdTitle")?.text()
          val description = inLineNode.atXPath("Description")?.text()

          return InLine(
            ID = id,
            adSystem = adSystem,
            impression = impression,
            errors = errors,
            creatives = creatives,
            extensions = extensions,
            uuid = uuid,
            unwrappedLinks = unwrappedLinks,
            adTitle = adTitle,
            description = description
          )
        }

        else -> return null
      }
    }

    /**
     * ID and uuid are two independent random UUIDs. A missing "impression" or "error" tracking key
     * leaves that list empty.
     */
    fun createFromAd(ad: VideoAd, mediaFile: MediaFile): InLine {
      val id = UUID.randomUUID()
      val uuid = UUID.randomUUID()
      return InLine(
        ID = id.toString(),
        adSystem = ad.adSystem,
        impression = mutableListOf<String>().also {
          ad.trackingEvents["impression"]?.let { events ->
            for (event in events) {
              it.add(event)
            }
          }
        },
        errors = mutableListOf<String>().also {
          ad.trackingEvents["error"]?.let { events ->
            for (event in events) {
              it.add(event)
            }
          }
        },
        creatives = ad.creatives.map {
          Creative.createFromCreative(it)
        }.filterNotNull(),
        extensions = Extension.createFromMediaFile(mediaFile),
        uuid = uuid.toString(),
        unwrappedLinks = mutableListOf(),
        adTitle = ad.adTitle,
        description = ad.description
      )
    }
  }

  /**
   * Merges a Wrapper into this ad in place, appending its impressions, errors and extensions
   * without removing duplicates.
   */
  operator fun plusAssign(ad: Wrapper) = run {
    this.impression.addAll(ad.impression)
    this.errors.addAll(ad.errors)
    this.extensions.addAll(ad.extensions)

    // Only the wrapper's first Linear creative is merged, and it goes into every Linear creative
    // here. For example, with two here and three in the wrapper, both receive the wrapper's first
    // one. A wrapper with no Linear creative changes nothing.
    this.creatives
      .filterIsInstance<Creative.Linear>()
      .forEach { creative ->
        ad.creatives
          .filterIsInstance<Creative.Linear>()
          .firstOrNull()
          ?.let { creative += it }
      }

    // After several merges, unwrappedLinks lists each wrapper's URI in merge order, while uuid
    // holds the uuid of the last wrapper merged.
    this.unwrappedLinks.add(ad.referenceUri)
    this.uuid = ad.uuid
  }
}
