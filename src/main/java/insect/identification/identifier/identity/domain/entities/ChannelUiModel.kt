/*
 * A row from getChannelList: channel columns plus its unread item count.
 */
package insect.identification.identifier.identity.domain.entities

data class ChannelUiModel(
    var linkKey: String,
    var title: String,
    var description: String,
    var count: Int)
