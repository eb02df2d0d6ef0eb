/*
 * The three states of a load; only LOADING makes BaseViewModel show the loading dialog.
 */
package com.gartano.vms

enum class LoadState {
    LOADING, SUCCESS, FAILED
}
