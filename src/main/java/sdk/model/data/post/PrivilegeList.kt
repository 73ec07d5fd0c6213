package sdk.model.data.post

/** Reply data of an ApiClient call, filled from the server's JSON. */
class PrivilegeList
