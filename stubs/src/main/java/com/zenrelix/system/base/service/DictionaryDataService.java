package com.zenrelix.system.base.service;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's DictionaryDataService (injected by the module, never called).
 */
@Service
public class DictionaryDataService {
}
