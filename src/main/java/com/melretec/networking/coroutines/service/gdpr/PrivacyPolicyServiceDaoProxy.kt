package com.melretec.networking.coroutines.service.gdpr

/** Forwards every call to the current [dao]; the factory swaps it when the country changes. */
class PrivacyPolicyServiceDaoProxy(var dao: PrivacyPolicyServiceDao) : PrivacyPolicyServiceDao {
    override suspend fun getPrivacyPolicy() = dao.getPrivacyPolicy()
}
