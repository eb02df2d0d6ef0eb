/*
 * Dialog that shows the small loading layout through BaseDialog.
 */
package app.core.ui

import com.gartano.base.ui.BaseDialog

import app.core.Layouts

class LoadingDialog : BaseDialog(Layouts.base_dialog_loading_small)
