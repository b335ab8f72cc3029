/*
 * Wraps one shared XPath instance in DOM Node helpers that return node lists, first matches, text,
 * booleans and numbers.
 */
@file:JvmName("XPath_extKt")

package ru.valvoro.extensions

import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory

import org.w3c.dom.Node
import org.w3c.dom.NodeList

val xPath: XPath = XPathFactory.newInstance().newXPath()

fun Node.atXPath(xpath: String): Node? = xpath(xpath).firstOrNull()

fun Node.text(): String? = textContent

/**
 * A null result or no match gives an empty list.
 */
fun Node.xpath(xpath: String): List<Node> = (xPath.evaluate(xpath, this, XPathConstants.NODESET) as NodeList?)?.let { list -> (0 until list.length).map { list.item(it) } } ?: listOf()

val Node.bool: Boolean?
    get() {
        // Reads nodeValue, not textContent, so it suits attribute or text nodes; element nodes
        // give null.
        return when (nodeValue ?: return null) {
            "0", "no", "false" -> false
            "1", "yes", "true" -> true
            else -> null
        }
    }

val Node.number: Double?
    get() = text()?.toDoubleOrNull()
