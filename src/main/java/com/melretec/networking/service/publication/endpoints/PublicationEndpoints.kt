package com.melretec.networking.service.publication.endpoints

/** The publication requests as the newest generation names them; the same calls as the coroutine ones. */
typealias PublicationEndpoints = com.melretec.networking.coroutines.service.publication.endpoints.PublicationEndPoints
