package app.video.detail.viewmodel

/** The video tab's view model under the name SCVideoFragment imports. */
typealias VideoViewModel = SCVideoViewModel
