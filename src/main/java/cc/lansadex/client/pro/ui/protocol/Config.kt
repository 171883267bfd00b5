/*
 * Holds one protocol choice: key name, title, description and availability flag.
 */
package cc.lansadex.client.pro.ui.protocol

class Config(val name: String,val title:String, val explain: String, val isOpen: Boolean) {}
