/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package app.game.list

import androidx.lifecycle.ViewModel

class PlaceholderViewModel : ViewModel()
