/*
 * Label with optional detail text for one contact entry.
 */
package app.entity

data class ContactEntity(val contactLabel: String, val contactDetail: String?)
