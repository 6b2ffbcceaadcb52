/*
 * A name with its id, both empty by default. It is used for skill children and the mode tabs.
 */
package com.ixvovo.chat.bean

class SkillBean(var name: String = "", var id: String = "")
