/*
 * Parses a VAST XML string, or builds from YandexAd items, a model with a version, sequenced pods
 * and standalone ads. The string overload hands the root element to the Node overload, which
 * splits Ad children by their sequence attribute.
 */
package ru.valvoro.models

import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Node
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import ru.valvoro.extensions.atXPath
import ru.valvoro.extensions.number
import ru.valvoro.extensions.text
import ru.valvoro.extensions.xpath

class VAST(val version: Double, val pods: List<Pair<String?, Ad>>, val ads: List<Ad>) {
    companion object {
        /**
         * Malformed XML and read failures reach the caller as these exceptions.
         */
        @Throws(ParserConfigurationException::class, SAXException::class, IOException::class)
        fun createFromXml(xmlString: String): VAST {
            val factory = DocumentBuilderFactory.newInstance()
            try {
                // Reject DTDs so external entities in untrusted ad responses are never resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            } catch (e: ParserConfigurationException) {
                // Parser does not support the feature
            }
            val builder = factory.newDocumentBuilder()

            val xmlDoc = builder.parse(InputSource(StringReader(xmlString)))
            // The VAST element is taken as the document's root element.
            val rootNode = xmlDoc.documentElement

            return createFromXml(rootNode)
        }

        fun createFromXml(xml: Node): VAST {
            // A missing version attribute yields 0.0.
            val version = xml.atXPath("@version")?.number ?: 0.0
            // These paths are relative to the root, so only direct Ad children count. Each pod
            // pairs its sequence text with the parsed Ad. Ads whose createFromXml returns null are
            // dropped.
            val pods = xml.xpath("Ad[@sequence]").mapNotNull { pod ->
                Ad.createFromXml(pod)?.let { pod.atXPath("@sequence")?.text() to it }
            }
            val ads = xml.xpath("Ad[not(@sequence)]").mapNotNull { ad ->
                Ad.createFromXml(ad)
            }

            return VAST(version, pods, ads)
        }

        /**
         * The result has version 0.0 and no pods. Each YandexAd becomes one Ad, in list order.
         */
        fun createFromVmap(adList: List<YandexAd>): VAST {
            val vastAds = adList.map { yandexAd ->
                Ad.createFromAd(yandexAd.videoAds, yandexAd.mediaFile)
            }
            return VAST(0.0, emptyList(), vastAds)
        }
    }
}
