package gsdk.base

import android.content.Context

/**
 * What a sub-module gets when it starts: the app's context.
 */
class SubModuleContext(val context: Context)
