package com.melretec.location.data.model.locationexception

/**
 * The GPS position lies outside the chosen country.
 */
class WrongCountryException : Exception("Position outside the selected country")

/**
 * The user refused the location permission.
 */
class GpsPermissionDeniedException : Exception("Location permission denied")
