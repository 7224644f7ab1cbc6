package model

/** What a generated set's preview shows: a question set (Exam) or a flash-card set (Card). */
enum class PracticeMode { Exam, Card }
