package app.invite.model

// The rules page names the notice rows without "Table"; it is the same class.
typealias InvitationNoticeEntity = InvitationNoticeTableEntity
