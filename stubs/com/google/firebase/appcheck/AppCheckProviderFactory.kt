// Stand-in for com.google.firebase.appcheck.AppCheckProviderFactory (Firebase App Check is not available in this
// build).
package com.google.firebase.appcheck

interface AppCheckProviderFactory
