package com.melretec.networking.service.mobileuser.userInfo

import com.melretec.core.Country

/** Keeps the muid of a country and its creation date once the server gave them. */
interface UserInfoLocalPersister {
    fun saveMuid(country: Country, muid: String)

    fun saveUserCreationDate(country: Country, creationDate: String?)
}

/** The preference store's side of [UserInfoLocalPersister]. */
interface UserInfoWriter : UserInfoLocalPersister {
    fun storeMuid(country: Country, muid: String)

    fun storeUserCreationDate(country: Country, creationDate: String?)

    override fun saveMuid(country: Country, muid: String) = storeMuid(country, muid)

    override fun saveUserCreationDate(country: Country, creationDate: String?) =
        storeUserCreationDate(country, creationDate)
}
