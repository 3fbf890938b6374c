package com.melretec.networking.service.publication

/** The newest publication service; the same calls as the coroutine [com.melretec.networking.coroutines.service.publication.PublicationServiceDao]. */
typealias PublicationService2 = com.melretec.networking.coroutines.service.publication.PublicationServiceDao
