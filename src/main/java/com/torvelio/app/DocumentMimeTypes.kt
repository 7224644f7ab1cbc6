package com.torvelio.app

/** What the import picker offers: Excel workbooks (.xlsx), the one format the parsers read. */
val documentMimeTypes = arrayOf("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
