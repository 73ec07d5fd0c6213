/*
 * Declares an open ViewModel with no state or behaviour of its own.
 */
package app.tabs.viewmodel

import androidx.lifecycle.ViewModel

open class PlaceholderTabViewModel : ViewModel()
