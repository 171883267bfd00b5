// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication is not available in this build).
package com.google.firebase.auth

interface AuthResult
